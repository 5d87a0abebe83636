package app.callbacks;

import java.util.ArrayList;

import app.articles.ArticleItem;
import app.reflect.TypeToken;

/**
 * The subclass keeps the ArrayList<ArticleItem> type argument available at runtime, past erasure.
 */
public class ArticleListTypeToken extends TypeToken<ArrayList<ArticleItem>> {}
