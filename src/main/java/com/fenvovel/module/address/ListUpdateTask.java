/*
 * Scheduled by refreshFilter through Platform.runLater, this sets the owner back as its list
 * widget's adapter, and does nothing when no widget was given.
 */
package com.fenvovel.module.address;

class ListUpdateTask implements Runnable {

    final AddressSearchList owner;

    ListUpdateTask(AddressSearchList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.setAdapter(owner);
        }
    }
}
