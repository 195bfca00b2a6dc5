/*
 * Resolves the pixel sizes that FeedbackView attaches to its widgets, each as a percentage of the
 * display. Each public DimensionSpec is keyed by one of the size item ids and resolves through
 * resolveCustomValue. That method picks one ratio when the platform's getMaxCount() returns 1 and
 * another otherwise.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.util.ValueCache;

class FeedbackItems extends SizedScreen {
	/**
	 * Each spec passes this object as its owner, so resolving it calls back into
	 * resolveCustomValue with the spec's key.
	 */
	public DimensionSpec feedbackItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.FEEDBACK_TEXT_ITEM_ID), this);
	
	public DimensionSpec closeItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.CLOSE_ITEM_ID), this);
		
	public DimensionSpec optionItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.OPTION_ITEM_ID), this);
	
	public DimensionSpec cancelItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.CANCEL_ITEM_ID), this);
	
	public DimensionSpec switchItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.SWITCH_LOG_ITEM_ID), this);
	
	public DimensionSpec sendItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.SEND_ITEM_ID), this);
	
	public DimensionSpec doneItem = new DimensionSpec(ValueCache.boxInt(FeedbackConstants.DONE_ITEM_ID), this);

	@Override
	protected Object resolveCustomValue(DimensionSpec dimension) {
		Object value = null;
        // Keys are boxed Integers created by the field initializers above. An unknown key falls
        // through the switch and returns null.
        int key = ((Integer) dimension.getKey()).intValue();

        switch (key) {
        case FeedbackConstants.CLOSE_ITEM_ID:
        	// Title height. For a display height of 800 this gives 80 when getMaxCount() is 1.
        	// Otherwise it gives 800*938/10000 = 75 in compact layout (integer division) and 96 if
        	// not compact.
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 10) / 100);
        	}else{
        		if(ScreenInfo.isCompactLayout()){
        			value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 938) / 10000);
        		}else{
        			value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 12) / 100);
        		}
        	}
        	
        	
        	break;
        // Used as the text box height, for example 160 or 240 on an 800-pixel display.
        case FeedbackConstants.FEEDBACK_TEXT_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 20) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 30) / 100);
        	}
        	break;
        // Used as the height of the switch row container.
        case FeedbackConstants.OPTION_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 70) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 58) / 100);
        	}
        	break;
        // Used as the height of the spacer beside the switch.
        case FeedbackConstants.CANCEL_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 4) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 5) / 100);
        	}
        	break;
        // This and DONE_ITEM_ID scale by display width, not height. They give the switch widget
        // width and the text box width; for example, a 480-pixel width gives 264 or 288 here.
        case FeedbackConstants.SWITCH_LOG_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayWidth() * 60) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayWidth() * 55) / 100);
        	}
        	break;
        // Height of the spacer under the title, only 1 or 2 percent of the display height.
        case FeedbackConstants.SEND_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 1) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayHeight() * 2) / 100);
        	}
        	break;
        // Text box width: 92 or 94 percent of the display width, for example 441 or 451 on a
        // 480-pixel width.
        case FeedbackConstants.DONE_ITEM_ID:
        	if(((com.fenvovel.tnui.core.Platform) com.fenvovel.tnui.core.Platform.getInstance()).getMaxCount() == 1){
        		value = ValueCache.boxInt((ScreenInfo.getDisplayWidth() * 92) / 100);
        	}else{
        		value = ValueCache.boxInt((ScreenInfo.getDisplayWidth() * 94) / 100);
        	}
            break;
       
        }
        return value;
	}
}
