/*
 * Makes an Android EditText serve as the native view of a LabelWidget. The widget drives it
 * through numbered commands sent to invoke, and the view reports text changes, focus, keys,
 * touches, paint and size back to the widget. Commands that ViewCommandHandler leaves unhandled
 * are handled here, covering font, cursor, hint, length limit, text, input type, padding, lines,
 * size, keyboard, gravity, scroll and colours. Set text is posted through the display context
 * rather than applied at once. The multiLine flag, kept by setLines, decides whether text input
 * types get the multi-line flag and whether a plain text field is made single line on attach.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TextKeyListener;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventType;
import com.fenvovel.tnui.core.FocusListener;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.LabelWidget;

public class EditTextWidget extends EditText implements View.OnClickListener,
		View.OnLongClickListener, Peer {

	/**
	 * True after setLines with more than one line; read when building input types and when
	 * attached to a window.
	 */
	private boolean multiLine = false;

	/**
	 * Can still be null while the EditText constructor runs, which onTextChanged guards against.
	 */
	protected LabelWidget element;

	public EditTextWidget(Context context, LabelWidget element) {
		super(context);
		this.element = element;
		// A container adds this view with these params, since default params are built only for a
		// view that has none.
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setOnLongClickListener(this);
		// Text starts opaque black until the text colour command changes it.
		this.setTextColor(0xff000000);
	}

	private void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Errors from the input method manager are logged and not rethrown.
		try {
			mgr.hideSoftInputFromWindow(getWindowToken(), 0);
		} catch (Throwable e) {
			Logger.logError(this.getClass().getName(), e);
		}
	}

	private void showKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// Any error here is dropped without logging.
			mgr.showSoftInput(this, 0);
		} catch (Throwable e) {
		}
	}

	@Override
	public void refreshPeer() {
		this.postInvalidate();
	}

	@Override
	public Object invoke(int msgID, Object[] msgContent) {
		Object ret = ViewCommandHandler.handleViewCall(this.element, this,
				msgID, msgContent);
		if (ViewCommandHandler.UNHANDLED.equals(ret)) {
			ret = null;
			switch (msgID) {
			case 10000001: // set font
				// The first value is used as the text size in pixels, while the typeface comes
				// from the widget's font, not the message; the two-argument setTextSize bypasses
				// the text scale that setTextSize(float) applies.
				final int style = ((Integer) (msgContent[0])).intValue();
				this.setTypeface((Typeface) element.getFont().getNativeFont());
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, style);
				break;
			case 10000002: // get cursor position
				// getSelectionStart gives -1 when the text has no cursor.
				ret = Integer.valueOf(this.getSelectionStart());
				break;
			case 10000003: // get text
				ret = this.getText().toString();
				break;
			case 10000004: // set cursor position
				// A position past the end is clamped to it; with text "abc", 7 becomes 3.
				if (((Integer) msgContent[0]).intValue() > this.getText()
						.length()) {
					this.setSelection(this.getText().length());
				} else {
					this.setSelection(((Integer) msgContent[0]).intValue());
				}
				break;
			case 10000005: // set hint
				this.setHint((String) msgContent[0]);
				break;
			case 10000006: // set max length
				// Replaces all existing filters with a single length filter, so with 10 the text
				// cannot grow beyond ten characters.
				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(((Integer) msgContent[0])
						.intValue());
				this.setFilters(filterArray);
				break;
			case 10000007: // set text
				// The text changes later, when the display context runs the posted
				// SetTextRunnable, so invoke returns before it does; the runnable keeps the
				// message array itself.
				AndroidDisplayContext ctx = (AndroidDisplayContext) GraphicsFactory
						.getInstance();
				ctx.post(new SetTextRunnable(this, msgContent));
				break;
			case 10000009: // set input mode
				// Base flags for the text modes: no suggestions, plus multi-line when multiLine is
				// set.
				int inputType = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
						| (multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0);

				// Mode 2 allows digits and space, 3 uses the phone class, 101 caps all characters,
				// 102 is plain, 103 caps words, 105 masks a password, 8388608 uses
				// FilteredKeyListener, and any other value gets a plain non-capitalising key
				// listener.
				switch (((Integer) msgContent[0]).intValue()) {
				case 2:
					this.setKeyListener(DigitsKeyListener
							.getInstance("1234567890 "));
					break;
				case 3:
					this.setInputType(InputType.TYPE_CLASS_PHONE);
					break;
				case 101:
					this.setInputType(inputType | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
					break;
				case 102:
					this.setInputType(inputType);
					break;
				case 103:
					this.setInputType(inputType | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
					break;
				case 105:
					this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					// The transformation masks typed characters, and onTextChanged checks for it
					// to keep them out of the log.
					this.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					break;
				case 8388608:
					this.setKeyListener(new FilteredKeyListener());
					break;
				default:
					this.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
					this.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					break;
				}
				break;
			case 10000011: // set enabled
				this.setEnabled(((Boolean) msgContent[0]).booleanValue());
				break;
			case 10000012: // select all
				this.selectAll();
				break;
			case 10000013: // set padding
				// Fewer than four values are ignored; the four are applied as left, top, right and
				// bottom.
				if ((msgContent != null) && (msgContent.length > 3)) {
					this.setPadding(((Integer) msgContent[0]).intValue(),
							((Integer) msgContent[1]).intValue(),
							((Integer) msgContent[2]).intValue(),
							((Integer) msgContent[3]).intValue());
				}
				break;
			case 10000014: // set single line
				// we need to check wether the length of the content array is
				// more than 0
				if (msgContent != null && msgContent.length > 0) {
					// the value of the first element is whether this text box
					// is single line
					this.setSingleLine(((Boolean) msgContent[0]).booleanValue());
				}
				break;
			case 10000015: // set width
				if (msgContent != null && msgContent.length > 0) {
					this.setWidth((Integer) msgContent[0]);
				}
				break;
			case 10000016: // set height
				if (msgContent != null && msgContent.length > 0) {
					this.setHeight((Integer) msgContent[0]);
				}
				break;
			case 10000017: // hide soft keyboard
				hideKeyboard();
				break;
			case 10000018: // set lines
				// Values that are not a positive Integer are ignored; the setLines override also
				// updates multiLine.
				if (msgContent != null && msgContent.length > 0
						&& msgContent[0] instanceof Integer) {
					Integer lines = (Integer) msgContent[0];
					if (lines.intValue() > 0) {
						this.setLines(lines);
					}
				}
				break;
			case 10000025: // show soft keyboard
				showKeyboard();
				break;
			case 10000026: // set gravity
				// Only the bits set are mapped. Alignment 0x14 gives LEFT | TOP, 8 gives RIGHT,
				// and 0 gives NO_GRAVITY.
				int alignment = ((Integer) msgContent[0]);
				// map the alignment bits to Android gravity flags
				int flag = Gravity.NO_GRAVITY;
				if ((alignment & 4) == 4) {
					flag |= Gravity.LEFT;
				}
				if ((alignment & 0x10) == 0x10) {
					flag |= Gravity.TOP;
				}
				if ((alignment & 1) == 1) {
					flag |= Gravity.CENTER_HORIZONTAL;
				}
				if ((alignment & 2) == 2) {
					flag |= Gravity.CENTER_VERTICAL;
				}
				if ((alignment & 0x20) == 0x20) {
					flag |= Gravity.BOTTOM;
				}
				if ((alignment & 8) == 8) {
					flag |= Gravity.RIGHT;
				}
				this.setGravity(flag);
				break;
			case 10000020: // get scroll x
				ret = Integer.valueOf(this.getScrollX());
				break;
			case 10000021: // set background color
				// Like the two colour cases below, a first value that is not an Integer is
				// ignored; the ColorDrawable replaces the whole background.
				if (msgContent[0] instanceof Integer) {
					int backgroundColor = ((Integer) msgContent[0]).intValue();
					Drawable d = new ColorDrawable(backgroundColor);
					this.setBackgroundDrawable(d);
				}
				break;
			case 10000022: // get scroll y
				ret = Integer.valueOf(this.getScrollY());
				break;
			case 10000023: // set hint text color
				if (msgContent[0] instanceof Integer) {
					this.setHintTextColor(((Integer) msgContent[0]).intValue());
				}
				break;
			case 10000024: // set text color
				if (msgContent[0] instanceof Integer) {
					this.setTextColor(((Integer) msgContent[0]).intValue());
				}
				break;
			case 10000027: // set cursor visible
				// The first value is unboxed as a Boolean without a type check.
				this.setCursorVisible((Boolean) msgContent[0]);
			
			}
		}
		return ret;
	}

	@Override
	public void setPeerShown(boolean shown) {
		this.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setPeerEnabledFlag(boolean enabled) {
		// Only focusability changes; the view itself stays enabled.
		this.setFocusable(enabled);
	}

	@Override
	public void createContextMenu(ContextMenu menu) {
		super.createContextMenu(menu);
		// The base menu items are added first, then the widget adds its own.
		AndroidEventDispatcher.createContextMenu(this.element, menu);
	}

	@Override
	protected void dispatchSetSelected(boolean selected) {
		super.dispatchSetSelected(selected);
		// The widget's focus follows the selection state and is set only when the two differ.
		if (selected != this.element.isFocusedState()) {
			this.element.setFocused(selected);
		}

	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Only real focus counts here; being pressed does not, unlike in ContainerLayout.
		final boolean selected = this.hasFocus();
		if (this.element.isFocusedState() != selected) {
			this.element.setFocused(selected);
			this.invalidate();
		}

	}

	@Override
	public boolean isPeerShown() {
		return this.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean requestPeerFocus() {
		return this.requestFocus();
	}

	@Override
	public int getPeerWidth() {
		return this.getWidth();
	}

	@Override
	public int getPeerHeight() {
		return this.getHeight();
	}

	@Override
	public int getPeerPreferredWidth() {
		return this.getLeft();
	}

	@Override
	public int getPeerPreferredHeight() {
		return this.getTop();
	}

	@Override
	public Component getPeerComponent() {
		return this.element;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.element.updateFocus(true);
		// Runs only when the input type is exactly TYPE_CLASS_TEXT with no flags; the text modes
		// of set input mode add NO_SUGGESTIONS, so after them this is skipped.
		if (this.getInputType() == InputType.TYPE_CLASS_TEXT) {
			if (multiLine) {
				this.setSingleLine(false);
			} else {
				this.setSingleLine(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Marks the widget focused if it is not, then passes the click on as a menu key.
		if (!this.element.isFocusedState()) {
			this.element.setFocused(true);
			this.invalidate();
		}
		AndroidEventDispatcher.handleMenuKey(this.element);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.element.updateFocus(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The widget paints in onDraw before the EditText draws, so the text appears over the
		// widget's painting.
		if (Graphics.getCurrent() != null) {
			Graphics.getCurrent().setTarget(canvas);
			canvas.save();
			this.element.paint(Graphics.getCurrent());
			canvas.restore();
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The widget gets the key first, and base handling runs only when it is not consumed.
		return AndroidEventDispatcher.dispatchKeyDown(this.element, keyCode,
				event) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Lets the element handle the back key before the input method does.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the widget does not consume the back key, it goes on to the base handling,
			// where the input method can react to it.
			UiEvent uievent = new UiEvent(5, this.element);
			uievent.setTypeInfo(new EventType(3));
			if (this.element.dispatchEvent(uievent)) {
				return true;
			}

		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return AndroidEventDispatcher.dispatchKeyUp(this.element, keyCode,
				event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		// The dispatcher's result tells Android whether the long click was consumed.
		return AndroidEventDispatcher.dispatchScrollEvent(this.element);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The widget gets the raw spec sizes before the cached size is read, so a cached size it
		// sets here applies to this pass.
		this.element.onScrolled(widthSize, heightSize);
		int targetWidth = this.element.getCachedX();
		int targetHeight = this.element.getCachedY();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// measure the width
		if (targetWidth > 0 && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)) {
			// Unlike ContainerLayout, an UNSPECIFIED spec is left as it is, so inside a scroll
			// view the field sizes itself; cached 300 under AT_MOST 200 still gives EXACTLY 200.
			targetWidth = (widthSize > 0 && targetWidth > widthSize) ? widthSize
					: targetWidth;
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth,
					MeasureSpec.EXACTLY);
		}

		// measure the height
		if (targetHeight > 0 && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY)) {
			// The same rule applies to height; cached 0 keeps the parent's spec.
			targetHeight = (heightSize > 0 && targetHeight > heightSize) ? heightSize
					: targetHeight;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					targetHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.element.relayout(w, h, oldw, oldh);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// The EditText constructor can report text before element is assigned, and that call is
		// skipped.
		if (this.element != null) {
			if (Logger.debugEnabled) {
				// the typed character of a password field is never logged
				boolean isPassword = this.getTransformationMethod() instanceof PasswordTransformationMethod;
				Logger
						.logEvent(0,
								this.getClass().getName(),
								"onTypeIn",
								null,
								new Object[] { "marts_uiEvent",
										text.length() > 0 && !isPassword ? text.subSequence(
												text.length() - 1,
												text.length()).toString() : "",
										Integer.valueOf(lengthBefore),
										Integer.valueOf(lengthAfter) }, true);
			}
			// Each change sends the full current text, not just the changed range.
			this.element.sendMessage(false, text.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If you touch EditTextWidget, it will be focused.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch down on a focusable field tells the widget's focus listener before the event
			// is dispatched; without a listener nothing is told.
			if (this.isFocusable()) {
				FocusListener listener = this.element.getFocusListener();
				if (listener != null) {
					listener.onFocusChange(this.element, true);
				}

			}
		}

		return AndroidEventDispatcher.dispatchTouchEvent(this.element, event)
				|| super.onTouchEvent(event);
	}

	@Override
	public void setLines(int lines) {
		// setLines(3) sets multiLine, while 1 or less clears it.
		if (lines > 1) {
			multiLine = true;
		} else {
			multiLine = false;
		}
		super.setLines(lines);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		dispatchSetSelected(selected);
	}

	@Override
	public void setTextSize(float size) {
		AndroidDisplayContext ctx = (AndroidDisplayContext) GraphicsFactory
				.getInstance();
		// Sizes passed here are multiplied by the display context's text scale, so 14 with a scale
		// of 1.5 becomes 21 in the default sp unit.
		super.setTextSize(size * ctx.getTextScale());
	}

}
