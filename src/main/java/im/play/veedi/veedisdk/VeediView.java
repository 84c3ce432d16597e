/*
 * Text view that, when inflated from XML before VeediView.setVeediInitStatus(true) and without the
 * test attribute, starts invisible and registers itself with VeediVisibility; it is always made
 * clickable.
 */
package im.play.veedi.veedisdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class VeediView extends TextView {

	static boolean veediInitialized = false;

	public VeediView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VeediView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new VeediVisibility(context);

		this.setClickable(true);

		//initialize visibility on XML decleration
		if (!veediInitialized && !isTestView(context, attrs)) {
			this.setVisibility(View.INVISIBLE);
			registerView(this);
		}

	}

	private void registerView(VeediView veediView) {
		VeediVisibility.registerView(veediView);
	}

	public static void setVeediInitStatus(boolean status) {
		veediInitialized = status;
	}

	/**
	 * Reads the test attribute from the VeediView styleable; any exception yields false, and the
	 * TypedArray is recycled in every case.
	 */
	private boolean isTestView(Context context, AttributeSet attrs) {

		boolean test = false;
		//Load attributes
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				StyleIds.VeediView,
				0, 0);

		try {
			test = a.getBoolean(StyleIds.VeediView_test, false);
		} catch (Exception e) {
		} finally {
			a.recycle();
		}
		
		return test;
	}

}
