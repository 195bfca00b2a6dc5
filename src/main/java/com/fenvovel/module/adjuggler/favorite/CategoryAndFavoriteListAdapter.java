package com.fenvovel.module.adjuggler.favorite;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.frogui.widget.ItemProvider;

import java.util.Vector;

/**
 * Presents categories and favorites as one list for the widget, categories first, so its indexes
 * run from 0 to categories.size() + favorites.size() - 1.
 */
class CategoryAndFavoriteListAdapter implements ItemProvider {
    final FavoritePage renderer;
    final Vector categories;
    final Vector favorites;
    final boolean expanded;

    CategoryAndFavoriteListAdapter(FavoritePage popupWidget, final Vector categoryList, final Vector favoriteList, final boolean flag) {
        renderer = popupWidget;
        categories = categoryList;
        favorites = favoriteList;
        expanded = flag;
    }

    @Override
    public int getCount() {
        // Both vectors must be non-null. An empty pair gives a count of 0.
        return categories.size() + favorites.size();
    }

    @Override
    public int getItemWidth(int index) {
        return 0;
    }

    @Override
    public Component getItemView(int i, Component component, Component otherComponent) {
        return (categories.size() > i) ? renderer.createCategoryItem(i, component, otherComponent, categories, favorites, expanded) : renderer.createFavoriteItem(i, component, otherComponent, categories, favorites, expanded);
    }
}
