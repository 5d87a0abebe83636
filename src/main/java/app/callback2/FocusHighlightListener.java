/*
 * Highlights an edit-profile field when it gains focus by setting the label's text color and the
 * container's background from color resources. Nothing changes when focus is lost, so the
 * highlight stays until other code resets it.
 */
package app.callback2;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

public class FocusHighlightListener implements View.OnFocusChangeListener {
    public final CommonEditProfileFragment fragment;
    public final BelritoTextView label;
    public final FrameLayout container;

    public FocusHighlightListener(CommonEditProfileFragment fragment, BelritoTextView label, FrameLayout container) {
        this.fragment = fragment;
        this.label = label;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.label.setTextColor(fragment.getResources().getColor(R.color.base_gray_text_color));
            this.container.setBackgroundColor(fragment.getResources().getColor(R.color.color_27));
        }
    }
}
