/*
 * Two-state toggle drawn as a track with a sliding thumb, plus on and off labels. The constructor
 * reads styled attributes: drawables, labels, paddings, label colors, thumb margins and text
 * appearance. onMeasure then sizes the switch from the wider label, and onLayout places it at the
 * view's right edge and snaps the thumb to the end matching the checked state. onDraw paints the
 * track, the clipped thumb and both labels. onTouchEvent lets the thumb be dragged and, on
 * release, picks the new state from fling velocity or thumb position. thumbPosition is shared by
 * drawing, touch handling and setChecked, and is kept between 0 and getThumbScrollRange().
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.evtanix.android.bankfinancing.R;

public class Switch extends CompoundButton {
	/**
	 * Merged into the drawable state while checked, so state-list thumb and track drawables can
	 * show a checked look.
	 */
	private static final int[] CHECKED_STATE_SET = { 
		android.R.attr.state_checked 
	};

	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	private int thumbTextPadding;

	private int switchMinWidth;
	private int switchMinHeight;
	private int switchPadding;
	private CharSequence textOn;
	private CharSequence textOff;
	private int offColor,onColor;
	private int thumbMarginTop,thumbMarginBottom;

	/**
	 * 0 when idle, 1 after a press lands inside the thumb's hit box, and 2 once movement passes
	 * touchSlop and the thumb is being dragged.
	 */
	private int touchMode;
	private int touchSlop;
	private float touchDownX;
	private float touchDownY;
	/**
	 * Thumb offset in pixels from the track's inner left edge.
	 */
	private float thumbPosition; 

	/**
	 * Obtained once per view and reused across gestures; it is cleared at the end of gestures that
	 * were not drags.
	 */
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int minFlingVelocity;
	
	private Layout onLayout; 
	private Layout offLayout; 
	private final Rect thumbPadding = new Rect(); 

	private int switchWidth;
	private int switchHeight; 
	private int thumbWidth; 
	private int switchLeft;
	private int switchTop; 
	private int switchRight;
	private int switchBottom; 

	private TextPaint textPaint;
	private ColorStateList textColors; 
	private int textSize;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs); 

		// Only this block sets textPaint, the drawables and the labels, which measuring and
		// drawing use without null checks, so the view must be created with attributes that supply
		// them.
		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch);
			textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			textPaint.density = getResources().getDisplayMetrics().density;

			thumbDrawable = a.getDrawable(2);
			trackDrawable = a.getDrawable(3);
			textOff = a.getText(4);
			textOn = a.getText(5); 
			switchPadding = a.getDimensionPixelSize(6, 0);
			switchMinWidth = a.getDimensionPixelSize(8, 0);
			switchMinHeight = a.getDimensionPixelSize(10, 0);
			thumbTextPadding = a.getDimensionPixelSize(9, 0);
			offColor = a.getColor(11, 0xFFFFFFFF);
			onColor = a.getColor(12, 0xFFFFFFFF);
			// Both margins are parsed from text attributes, so each must be a plain integer
			// string; a missing one becomes "null" and parseInt throws NumberFormatException.
			thumbMarginTop = Integer.parseInt(String.valueOf(a.getText(1)));
			thumbMarginBottom = Integer.parseInt(String.valueOf(a.getText(0)));
			
			final int appearance = a.getResourceId(7, 0);
			// Without a text appearance resource, textColors stays null and textSize stays 0.
			if (appearance != 0) {
				TypedArray appearanceValues = context.obtainStyledAttributes(appearance,R.styleable.TextAppearance);
				ColorStateList colorStateList = appearanceValues.getColorStateList(3);
				if (colorStateList != null) {
					textColors = colorStateList;
				} else {
					// Falls back to the button's own text colors when the appearance gives none.
					textColors = getTextColors();
				}
				
				textSize = appearanceValues.getDimensionPixelSize(0, 0);
				// Layout is requested only on a real size change, since label widths feed
				// onMeasure.
				if (textSize != 0) {
					if (textSize != textPaint.getTextSize()) {
						textPaint.setTextSize(textSize);
						requestLayout();
					}
				}

				int typefaceIndex = appearanceValues.getInt(1, -1);
				int styleIndex = appearanceValues.getInt(2, -1);
				Typeface tf = null;
				
				// Index values 1 to 3 select a family; any other value leaves tf null, meaning the
				// default typeface.
				switch (typefaceIndex) {
					case 1: {
						tf = Typeface.SANS_SERIF;
						break;
					}
					case 2: {
						tf =  Typeface.SERIF;
						break;
					}
					case 3: {
						tf =  Typeface.MONOSPACE;
						break;
					}
				}
				
				if (styleIndex > 0) {
					Typeface styled;
					if (tf == null) {
						styled = Typeface.defaultFromStyle(styleIndex);
					} else {
						styled = Typeface.create(tf, styleIndex);
					}
					setSwitchTypeface(styled);
					// fake the style bits the typeface itself does not provide
					int missingStyle = ~(styled != null ? styled.getStyle() : 0) & styleIndex;
					// For example, BOLD_ITALIC (3) requested on a typeface whose style is BOLD (1)
					// gives ~1 & 3 = 2, so only italic is faked by skewing the text -0.25.
					textPaint.setFakeBoldText((missingStyle & Typeface.BOLD) != 0);
					textPaint.setTextSkewX((missingStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
				} else {
					textPaint.setFakeBoldText(false);
					textPaint.setTextSkewX(0);
					setSwitchTypeface(tf);
				}
				
				appearanceValues.recycle();
			}
			a.recycle(); 
		}

		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		
		refreshDrawableState();
		// Aligns thumbPosition with the initial state; switchWidth is still 0 here, and onLayout
		// sets the position again once sizes exist.
		setChecked(isChecked());
		setClickable(true);
	}
	
	private Layout makeLayout(CharSequence text) {
		// The layout is exactly as wide as the text's desired width, rounded up, so its getWidth()
		// is the label width used in onMeasure.
		return new StaticLayout(text, textPaint,(int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
	}

	private void setSwitchTypeface(Typeface typeface) {
		// Identity check avoids a relayout when the same typeface is set again.
		if (textPaint.getTypeface() != typeface) {
			textPaint.setTypeface(typeface);
			requestLayout();
			invalidate();
		}
	}

	private boolean isThumbPastHalf() {
		// Integer halving of the range: with a range of 81 the threshold is 40, so position 40
		// counts as past half and 39.9 does not.
		return thumbPosition >= getThumbScrollRange() / 2;
	}

	private int getThumbScrollRange() {
		if (trackDrawable == null) {
			// With no track, the range is 0, so the thumb cannot move and any position counts as
			// past half.
			return 0;
		}else{
			trackDrawable.getPadding(thumbPadding);
			// For example, switchWidth 200, thumbWidth 90 and track padding 5 on each side give a
			// range of 100.
			return switchWidth - thumbWidth - thumbPadding.left- thumbPadding.right;
		}
	}

	public final void setThumbDrawable(Drawable thumb) {
		thumbDrawable = thumb;

		requestLayout();
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		final int[] myDrawableState = getDrawableState(); 
		if (thumbDrawable != null) {
			thumbDrawable.setState(myDrawableState);
		}

		if (trackDrawable != null) {
			trackDrawable.setState(myDrawableState);
		}

		invalidate();
	}

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the switch's width at the right, plus thumbTextPadding when there is text, so
		// the button's own text stops before the switch.
		int padding = super.getCompoundPaddingRight() + switchWidth ;
		if (!TextUtils.isEmpty(getText())) {
			padding = padding + thumbTextPadding;
		}

		return padding;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so the checked state can be merged in below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}

		return drawableState;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Rect padding = thumbPadding;
		int switchLeft = this.switchLeft;
		int switchTop = this.switchTop;
		int switchRight = this.switchRight;
		int switchBottom = this.switchBottom;
		// Uses the bounds computed in onLayout, so drawing depends on layout having run.
		trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		
		trackDrawable.draw(canvas);

		canvas.save();
		trackDrawable.getPadding(padding);
		final int switchInnerLeft = switchLeft + padding.left;
		// Clipping to the track's inner area keeps the thumb from painting over the track padding.
		canvas.clipRect(switchInnerLeft, switchTop,switchRight - padding.right, switchBottom);

		thumbDrawable.getPadding(padding);
		// thumbPosition is rounded by adding 0.5 and truncating: inner left 10, position 30.6 and
		// padding 0 give a left edge of 41. The bounds are then inset 5 px on each side.
		final int thumbLeft = switchInnerLeft - padding.left + (int) (thumbPosition + 0.5f);
		final int thumbTop = switchTop + thumbMarginTop;
		final int thumbRight = switchInnerLeft + (int) (thumbPosition + 0.5f)+ thumbWidth + padding.right;
		final int thumbBottom = switchBottom-thumbMarginBottom;
		 
		thumbDrawable.setBounds(thumbLeft+5, thumbTop, thumbRight-5, thumbBottom);
		thumbDrawable.draw(canvas);
		
		final ColorStateList textColors = this.textColors;
		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(),textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();
		
		// Labels are centred on the quarter points of the whole view width, not of the switch
		// rectangle; for width 200 and a 40 px label, xON = 50 - 20 = 30. The (String) casts
		// require both labels to be String instances.
		float xON=getWidth()/4-(textPaint.measureText((String)textOn)/2);
		float xOff=getWidth()*3/4-(textPaint.measureText((String)textOff)/2);
		float y=getHeight();
		float fontadight=0;
		
		Paint pOff = new Paint();
		pOff.setAntiAlias(true);
		pOff.setColor(offColor);
		pOff.setTextSize(textSize);
		Paint.FontMetrics fontOff = pOff.getFontMetrics(); 
		// Text height above the baseline minus the descent, used to centre the baseline
		// vertically: height 60, ascent -20 and bottom 5 give 15, so y = (60 + 15) / 2 = 37.5.
		fontadight = (float) Math.ceil(Math.abs(fontOff.ascent)-Math.abs(fontOff.bottom));
		
		Paint pon = new Paint();
		pon.setAntiAlias(true);
		pon.setTextSize(textSize);
		pon.setColor(onColor);
		
		y=(y+fontadight)/2;
		// Past half, the on label uses onColor and the off label uses offColor; otherwise the two
		// colors swap between the labels.
		if(isThumbPastHalf()){
			canvas.drawText((String) textOn, xON ,y, pon); 
			canvas.drawText((String) textOff, xOff,y, pOff);
		}else{
			canvas.drawText((String) textOn, xON ,y, pOff); 
			canvas.drawText((String) textOff, xOff,y, pon);
		}
		canvas.restore();
	} 

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Every layout snaps the thumb to the end for the current state, discarding any
		// in-progress drag offset.
		this.thumbPosition = isChecked() ? getThumbScrollRange() : 0;

		int width = this.switchWidth;
		int height = this.switchHeight;
		
		int switchRight = getWidth() - getPaddingRight();
		// The switch is right-aligned inside the padding, using the width stored by onMeasure.
		int switchLeft = switchRight - width;
		int switchTop = 0;
		int switchBottom = 0;
		
		// Any vertical gravity other than center or bottom falls into the default case and is
		// treated as top.
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
			default:
			case Gravity.TOP:
				switchTop = getPaddingTop();
				switchBottom = switchTop + height;
				break;
	
			case Gravity.CENTER_VERTICAL:
				// For example, paddingTop 4, view height 100, paddingBottom 4 and switch height 40
				// give top (4 + 100 - 4) / 2 - 20 = 30.
				switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - height / 2;
				switchBottom = switchTop + height;
				break;
	
			case Gravity.BOTTOM:
				switchBottom = getHeight() - getPaddingBottom();
				switchTop = switchBottom - height;
				break;
		}
		
		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;

		if (offLayout == null) {
			offLayout = makeLayout(textOff);
		}

		if (onLayout == null) {
			onLayout = makeLayout(textOn);
		}

		// Requires a track drawable; its padding is added to the width below.
		trackDrawable.getPadding(thumbPadding);
		final int maxTextWidth = Math.max(offLayout.getWidth(), onLayout.getWidth());   
	    // Room for two labels, padding, and the track's horizontal padding, at least
	    // switchMinWidth: a 40 px label, switchPadding 5 and track padding 3 + 3 give 80 + 20 + 6
	    // = 106.
	    width = Math.max(switchMinWidth, 2*maxTextWidth+ 4*switchPadding + thumbPadding.left + thumbPadding.right);	
		height =Math.max(switchMinHeight, trackDrawable.getIntrinsicHeight());
		// The thumb covers one label plus switchPadding on each side: 40 + 10 = 50 in the example
		// above.
		thumbWidth = maxTextWidth+2*switchPadding;

		// Only AT_MOST clamps the size; EXACTLY and UNSPECIFIED keep the computed value.
		switch (widthMode) {
			case MeasureSpec.AT_MOST:
				width = Math.min(widthSize, width);
				break;
		}
		
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			height = Math.min(heightSize, height);
			break;
		}

		this.switchWidth = width;
	    this.switchHeight = height;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The base measure covers the text; the height is raised afterwards if the switch is
		// taller.
		if (getMeasuredHeight() < height) {
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		velocityTracker.addMovement(ev);
	
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				float x = ev.getX();
				float y = ev.getY();
				if (isEnabled()) {
					thumbDrawable.getPadding(thumbPadding);
			        // The hit box is the thumb rectangle grown by touchSlop on each side, so
			        // slightly-off presses still grab the thumb.
			        final int top = switchTop-touchSlop;
			        final int left =switchLeft + (int) (thumbPosition + 0.5f)-touchSlop;
					final int right = left +thumbWidth+ thumbPadding.left+ thumbPadding.right +touchSlop;
					final int bottom = switchBottom + touchSlop;
					
					// A press outside leaves touchMode at 0, so the gesture falls through to
					// CompoundButton's normal click toggle.
					if (x > left && x < right && y > top && y < bottom) {
						touchMode = 1;
						touchDownX = x;
						touchDownY = y;
					}
				}
				
				break;
			}
	
			case MotionEvent.ACTION_MOVE: { 
				switch (touchMode) {
					case 1: {
						float x = ev.getX();
						float y = ev.getY();
	
						if (Math.abs(x - touchDownX) > touchSlop
								|| Math.abs(y - touchDownY) > touchSlop) {
							touchMode = 2; 
	
							// Once a drag starts, parents such as scroll views are stopped from
							// stealing the gesture.
							getParent().requestDisallowInterceptTouchEvent(true);
	
							// The anchor is reset here, so drag offsets are measured from where
							// the drag began, not from the original press.
							touchDownX = x;
							touchDownY = y;
							return true;
						} 
						break;
					}
	
					case 2: {
	
						float x = ev.getX();
						int thumbScrollRange = getThumbScrollRange();
						float thumbScrollOffset = x - touchDownX ;
	
						float thumbPosition;
						// Adds the movement since the last applied event, then clamps it: with a
						// range of 100 and position 90, a +20 move gives 110, clamped to 100.
						thumbPosition = this.thumbPosition + thumbScrollOffset;
		
						if (thumbPosition < 0) {
							thumbPosition = 0;
						} else if (thumbPosition > thumbScrollRange) {
							thumbPosition = thumbScrollRange;
						}
	
						if (thumbPosition != this.thumbPosition) {
	
							this.thumbPosition = thumbPosition;
							// The anchor moves only when the thumb moves. While the thumb is
							// pinned at an end, finger travel beyond it must be retraced before
							// the thumb moves back.
							touchDownX = x; 
							invalidate();
						} 
						return true;
					}
				}
				
				break;
			}
	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {

				if (touchMode == 2) { 
					touchMode = 0;

					// Only an ACTION_UP on an enabled view commits a new state; a cancel or
					// disabled view snaps back to the current state.
					final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
							&& isEnabled();
	
					// A synthetic cancel passed to the base class clears the pressed state without
					// triggering its click toggle.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
	
					if (commitChange) {
						boolean newState;
						
						// Velocity is in pixels per second; a fling faster than the minimum picks
						// the state by direction, with rightward meaning checked.
						velocityTracker.computeCurrentVelocity(1000);
						float xVelocity = velocityTracker.getXVelocity();
						if (Math.abs(xVelocity) > minFlingVelocity) {
							newState = xVelocity > 0;
						} else {
							newState = isThumbPastHalf();
						}
	
						setChecked(newState);
					} else {
						// Re-applying the current state snaps the thumb back to its end.
						setChecked(isChecked());
					}
	
					return true;
				}
	
				// Non-drag gestures reset here and continue to the base class, which handles taps
				// as clicks.
				touchMode = 0;
				velocityTracker.clear();
				
				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The thumb jumps straight to the end for the new state, with no animation.
		thumbPosition = checked ? getThumbScrollRange() : 0;
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets invalidation callbacks from the view's own thumb and track drawables be accepted.
		return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
	}
}
