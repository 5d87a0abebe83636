package app.callbacks;

import java.util.ArrayList;

import app.model.Blog;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the ArrayList<Blog> type argument available at runtime, past erasure.
 */
public class ArticleListTypeToken extends TypeToken<ArrayList<Blog>> {}
