/*
 * Turns entry actions 4040001–4040004 into model events 2040001–2040004, keeping the last digit;
 * other actions post nothing. EntryScreen's actionTable leads from those events to the commands
 * EntryCommandBase handles.
 */
package com.fenvovel.module.entry;

import com.fenvovel.mvc.ServerResponseScreen;

/**
 * Posts the model event that belongs to each entry action.
 */
abstract public class EntryEventBase extends ServerResponseScreen implements EntryListener {
    @Override
    public void handleAction(int event) {
        switch (event) {
            case 4040001:
                postModelEvent(2040001);
                break;

            case 4040002:
                postModelEvent(2040002);
                break;

            case 4040003:
                postModelEvent(2040003);
                break;
                
            case 4040004:
                postModelEvent(2040004);
                break;
        }
    }
}
