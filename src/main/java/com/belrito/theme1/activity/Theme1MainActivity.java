package com.belrito.theme1.activity;

import com.belrito.base.activity.CommonShowcaseActivity;

/**
 * The start page (TextUtil.getStartPageName(), themed): the home page's showcases.
 */
public class Theme1MainActivity extends CommonShowcaseActivity {
}
