package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import media.MediaItem;

/**
 * Gson reads the generic type from this superclass, so elements deserialize as MediaItem.
 */
public class MediaListType extends TypeToken<ArrayList<MediaItem>> {
}
