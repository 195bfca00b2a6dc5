/*
 * Named tree node that holds a byte payload and an integer status. addChild links the parent and
 * refuses a name already present in the subtree. find walks the subtree depth-first to locate a
 * node by name.
 */
package com.fenvovel.module.sync.apache;

import java.util.Vector;

class SyncNode {
    /* node name */
    private String name;

    private byte[] data;

    private int status;

    private SyncNode parent;

    private Vector children;

    public SyncNode(String name, int state) {
        super();
        this.name = name;
        this.status = state;
    }

    /**
     * Pre-order search that checks this node first, then each child's subtree in insertion order,
     * and returns the first match or null.
     */
    private SyncNode findRecursive(SyncNode _currNode, String _file) {
        SyncNode ret;

        if(_file.equals(_currNode.getName())) {
            ret = _currNode;
        } else if(0 != _currNode.getChildCount()) {
            for(int i = 0; i < _currNode.getChildCount(); i++) {
                ret = findRecursive((SyncNode)_currNode.children.elementAt(i),
                        _file);
                if(null != ret) {
                    return ret;
                }
            }
            ret = null;
        } else {
            ret = null;
        }

        return ret;
    }

    public int getStatus() {
        return status;
    }

    public SyncNode find(String name) {
        return findRecursive(this, name);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void addChild(SyncNode node) {
        if(null != node) {
            if(null == children) {
                children = new Vector();
            }
            // The duplicate check covers this node and all its descendants, so a name already used
            // anywhere below, or by this node itself, is silently dropped.
            SyncNode _node = find(node.name);
            if(null == _node) {
                node.parent = this;
                children.addElement(node);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * Returns null when there are no children; an index outside the list throws from
     * Vector.elementAt.
     */
    public SyncNode getChild(int index) {
        return children == null ? null : (SyncNode)children.elementAt(index);
    }
}
