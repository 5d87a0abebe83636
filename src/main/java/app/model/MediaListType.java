package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.belrito.base.model.Media;

/**
 * Gson reads the generic type from this superclass, so elements deserialize as Media.
 */
public class MediaListType extends TypeToken<ArrayList<Media>> {
}
