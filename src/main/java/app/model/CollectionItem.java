package app.model;

/**
 * One entry of the "deliveryOptions" list that Gson reads in DeliveryOptionsListener. No caller
 * reads its fields.
 */
public class CollectionItem {
}
