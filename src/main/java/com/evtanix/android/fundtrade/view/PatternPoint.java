/*
 * Holds one target of the pattern lock: its rectangle, its centre, its index in the pattern and
 * the ImageView that shows its state. setSelected switches the background between the selected and
 * normal images, and highlight shows the error image without changing the selected flag. equals
 * and hashCode compare only the bounds and the image view, so index and selection play no part.
 */
package com.evtanix.android.fundtrade.view;

import android.widget.ImageView;

import com.evtanix.android.fundtrade.R;

public final class PatternPoint {

	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;

	private int centerX;
	private int centerY;
	
	/**
	 * Changed only through setSelected, so after highlight it still reads true for a selected
	 * point.
	 */
	private boolean selected;

	/**
	 * Appended to the lock view's pattern string when this point is selected.
	 */
	private int index;
	
	private ImageView imageView;

	/**
	 * A point with the given bounds, shown by imageView; its centre is the middle of the bounds.
	 */
	public PatternPoint(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int index) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		// Integer division rounds down; for example, leftX 10 and rightX 25 give centerX 17.
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.imageView = imageView;
		this.index = index;
	}

	public final int getLeftX() {
		return leftX;
	}

	public final void setSelected(boolean b) {
		selected = b;
		
		if (selected) {
			imageView.setBackgroundResource(R.drawable.big_point_selected);
		} else {
			imageView.setBackgroundResource(R.drawable.big_point_normal);
		}
	}

	public final int getRightX() {
		return rightX;
	}

	public final int getTopY() {
		return topY;
	}

	public final int getBottomY() {
		return bottomY;
	}

	public final int getCenterX() {
		return centerX;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		PatternPoint other = (PatternPoint) obj;
		if (bottomY != other.bottomY) {
			return false;
		}

		if (imageView == null) {
			if (other.imageView != null) {
				return false;
			}
		} else if (!imageView.equals(other.imageView)) {
			return false;
		}
		if (leftX != other.leftX) {
			return false;
		}

		if (rightX != other.rightX) {
			return false;
		}

		if (topY != other.topY) {
			return false;
		}
		
		return true;
	}

	public final int getCenterY() {
		return centerY;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void highlight() {
		imageView.setBackgroundResource(R.drawable.big_point_error);
	}

	/**
	 * Uses the same five fields as equals, so points that are equal get equal hash codes.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bottomY;
		result = prime * result + (imageView == null ? 0 : imageView.hashCode());
		result = prime * result + leftX;
		result = prime * result + rightX;
		result = prime * result + topY;
		return result;
	}

	public final int getIndex() {
		return index ;
	}
	
	@Override
	public final String toString() {
		return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY=" + bottomY + "]";
	}

}
