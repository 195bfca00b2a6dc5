package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

/**
 * Presents favorites and categories as one list for the widget, favorites first, so its indexes
 * run from 0 to favorites.size() + categories.size() - 1.
 */
class FavoriteListAdapter2 implements ItemProvider {
    final FavoritePage renderer;
    final Vector favorites;
    final Vector categories;
    final boolean expanded;

    FavoriteListAdapter2(FavoritePage popupWidget, final Vector favoriteList, final Vector categoryList, final boolean flag) {
        renderer = popupWidget;
        favorites = favoriteList;
        categories = categoryList;
        expanded = flag;
    }

    @Override
    public int getCount() {
        // Both vectors must be non-null. An empty pair gives a count of 0.
        return favorites.size() + categories.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int i, Component component, Component otherComponent) {
        return (favorites.size() > i) ? renderer.createCategoryItem(i, component, otherComponent, favorites, categories, expanded) : renderer.createFavoriteItem(i, component, otherComponent, favorites, categories, expanded);
    }
}
