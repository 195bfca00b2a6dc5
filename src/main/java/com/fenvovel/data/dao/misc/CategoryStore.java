package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.PrimitiveSerializer;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The POI categories and hot brands that the resource sync brings: the hot categories that the
 * search page shows as tiles, the whole category tree that it browses, and the brand names that
 * the one box suggests. Each tree is kept as one string list: every node, then its children, as
 * name, code, level, flags and child count.
 */
public class CategoryStore extends BaseDao {
    private static final int SEARCH = 1;
    private static final int BROWSE = 2;
    private static final int KEYWORDS = 3;

    private Store store;
    private PoiCategory searchCategories;
    private PoiCategory browseCategories;

    public CategoryStore(Store store) {
        this.store = store;
    }

    private static PrimitiveSerializer serializer() {
        return SerializerFactory.getInstance().getPrimitiveSerializer();
    }

    /** The hot categories, as the children of the root; null before the first sync. */
    public PoiCategory getSearchCategories() {
        if (searchCategories == null) {
            searchCategories = load(SEARCH);
        }
        return searchCategories;
    }

    /** The whole category tree; null before the first sync. */
    public PoiCategory getBrowseCategories() {
        if (browseCategories == null) {
            browseCategories = load(BROWSE);
        }
        return browseCategories;
    }

    /** The version of the hot brand list, then the brand names; null before the first sync. */
    public StringList getKeywords() {
        byte[] data = store.get(KEYWORDS);
        return data == null ? null : serializer().toStringList(data);
    }

    public void setSearchCategories(PoiCategory root) {
        searchCategories = root;
        put(SEARCH, root);
    }

    public void setBrowseCategories(PoiCategory root) {
        browseCategories = root;
        put(BROWSE, root);
    }

    public void setKeywords(StringList keywords) {
        store.put(KEYWORDS, serializer().toBytes(keywords));
    }

    public void save() {
        store.save();
    }

    private void put(int key, PoiCategory root) {
        StringList list = new StringList();
        append(root, list);
        store.put(key, serializer().toBytes(list));
    }

    private static void append(PoiCategory node, StringList list) {
        list.add(node.getName());
        list.add(node.getCode());
        list.add(String.valueOf(node.getLevel()));
        list.add(String.valueOf(node.getFlags()));
        list.add(String.valueOf(node.getChildCount()));
        for (int i = 0; i < node.getChildCount(); i++) {
            append(node.getChild(i), list);
        }
    }

    private PoiCategory load(int key) {
        byte[] data = store.get(key);
        return data == null ? null : read(serializer().toStringList(data), new int[1]);
    }

    /** Reads the node that starts at pos[0], with its children, and moves pos[0] past them. */
    private static PoiCategory read(StringList list, int[] pos) {
        PoiCategory node = new PoiCategory();
        node.setName(list.get(pos[0]++));
        node.setCode(list.get(pos[0]++));
        node.setLevel(Integer.parseInt(list.get(pos[0]++)));
        node.setFlags(Integer.parseInt(list.get(pos[0]++)));
        int children = Integer.parseInt(list.get(pos[0]++));
        for (int i = 0; i < children; i++) {
            node.addChild(read(list, pos));
        }
        return node;
    }
}
