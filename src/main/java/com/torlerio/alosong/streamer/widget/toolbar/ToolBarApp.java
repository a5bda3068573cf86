/*
 * Custom toolbar built as a RelativeLayout that inflates the tool_bar_app layout through data
 * binding and shows left, center and right icons, a title and a right-hand text. Its first look
 * comes from XML styled attributes read once in init. Afterwards setData copies icons and texts
 * from a BaseFragment through the individual setters. Taps on the right icon and on the right text
 * both go to ToolBarListener.onRightClick, and the left icon goes to onLeftClick.
 */
package com.torlerio.alosong.streamer.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.StyleableIds;
import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.databinding.IconTextBaseBinding;
import com.torlerio.alosong.streamer.utils.DisplayUtils;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class ToolBarApp extends RelativeLayout {

  private ToolBarListener clickListener;
  private IconTextBaseBinding binding;
  private Context context;

  public ToolBarApp(Context context) {
    super(context);
    init(context, null);
  }

  public ToolBarApp(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ToolBarApp(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Only a constructor given an AttributeSet inflates the layout; with null attrs init returns
   * before binding exists, so the setters below need a toolbar built from XML.
   */
  private void init(Context context, AttributeSet attrs) {
    if (attrs == null) return;
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater == null) return;

    binding = DataBindingUtil.inflate(inflater, R.layout.tool_bar_app, this, true);

    TypedArray styles = null;
    try {
      styles = context.obtainStyledAttributes(attrs, StyleableIds.ToolBarApp);

      // Each styleIcon call takes the index of a boolean enabled flag, then the index of the
      // drawable.
      styleIcon(styles, 5, 3, binding.ivIconRight);
      styleIcon(styles, 4, 2, binding.ivIconLeft);
      styleTitle(styles, binding.tvTitle);

      applyVisibility(styles, binding.tvTextRight);

      setupClickListeners();
    } finally {
      if (styles != null) {
        styles.recycle();
      }
    }
  }

  /**
   * A resource of 0 hides the icon and keeps the old image. The center icon is set as a
   * background, while left and right are set as image resources.
   */
  public void setIconCenterToolbar(int res) {
    binding.ivIconCenter.setVisibility(res == 0 ? GONE : VISIBLE);
    if (res != 0) binding.ivIconCenter.setBackgroundResource(res);
  }

  public void setIconLeftToolbar(int res) {
    binding.ivIconLeft.setVisibility(res == 0 ? GONE : VISIBLE);
    if (res != 0) binding.ivIconLeft.setImageResource(res);
  }

  public void setIconRightToolbar(int res) {
    binding.ivIconRight.setVisibility(res == 0 ? GONE : VISIBLE);
    if (res != 0) binding.ivIconRight.setImageResource(res);
  }

  public void setOnClickItemIconToolbar(ToolBarListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * The text is set even when empty, so a null or empty value both hides the view and clears its
   * text.
   */
  public void setTextRight(String textRight) {
    binding.tvTextRight.setVisibility(TextUtils.isEmpty(textRight) ? GONE : VISIBLE);
    binding.tvTextRight.setText(textRight);
  }

  /**
   * Disabling makes the text gray and unclickable, and enabling restores black.
   */
  public void setTextRightClickable(boolean isClickable) {

    int colorGray = ContextCompat.getColor(getContext(), R.color.gray);
    int colorBlack = ContextCompat.getColor(getContext(), R.color.black);
    binding.tvTextRight.setClickable(isClickable);
    binding.tvTextRight.setTextColor(isClickable ? colorBlack : colorGray);
  }

  /**
   * Unlike setTextRight, an empty title only hides the view and keeps the previous text.
   */
  public void setTitleApp(String title) {
    boolean isEmpty = TextUtils.isEmpty(title);
    binding.tvTitle.setVisibility(isEmpty ? GONE : VISIBLE);
    if (!isEmpty) binding.tvTitle.setText(title);
  }

  /**
   * Each listener reads clickListener at tap time, so setOnClickItemIconToolbar may be called
   * before or after init; with none set, taps do nothing.
   */
  private void setupClickListeners() {
    binding.ivIconRight.setOnClickListener(v -> {
      if (clickListener != null) clickListener.onRightClick();
    });
    binding.ivIconLeft.setOnClickListener(v -> {
      if (clickListener != null) clickListener.onLeftClick();
    });
    binding.tvTextRight.setOnClickListener(v -> {
      if (clickListener != null) clickListener.onRightClick();
    });
  }

  private void styleTitle(TypedArray styles, TextView textView) {
    String title = styles.getString(9);
    boolean enabled = styles.getBoolean(11, false);
    int textSize = styles.getDimensionPixelSize(7,
        getResources().getDimensionPixelSize(R.dimen.default_tba_title_text_size));
    int textColor =
        styles.getColor(1,
            ContextCompat.getColor(getContext(), R.color.default_tba_title_text_color));
    int textStyle =
        styles.getInteger(10, 1);
    // A style value of 1, the default, gives bold, 0 gives normal, and any other value gives
    // italic.
    textView.setTypeface(textView.getTypeface(), textStyle == 1 ? Typeface.BOLD : textStyle == 0 ? Typeface.NORMAL : Typeface.ITALIC);
    textView.setText(title);
    // The size is read in pixels and converted with DisplayUtils.pxToDp before setTextSize.
    textView.setTextSize(DisplayUtils.pxToDp(context, textSize));
    textView.setTextColor(textColor);
    textView.setVisibility(enabled ? VISIBLE : GONE);
  }

  private void applyVisibility(TypedArray styles, TextViewApp view) {
    boolean enabled =
        styles.getBoolean(8, false);
    view.setVisibility(enabled ? VISIBLE : GONE);
  }

  private void styleIcon(TypedArray styles,
      int styleableEnabled,
      int styleableIcon,
      ImageView imageView) {
    boolean enabled = styles.getBoolean(styleableEnabled, false);
    Drawable drawable = styles.getDrawable(styleableIcon);
    if (drawable != null) {
      imageView.setImageDrawable(drawable);
    }
    // The icon shows only when its flag is true and a drawable was supplied; with no drawable the
    // view is hidden and keeps any earlier image.
    imageView.setVisibility(drawable == null || !enabled ? GONE : VISIBLE);
  }

  /**
   * Applies a fragment's toolbar settings in a fixed order, and each setter hides its view when
   * the fragment returns 0 or an empty string.
   */
  public void setData(BaseFragment baseFragment) {
    setIconCenterToolbar(baseFragment.getIconCenter());
    setIconLeftToolbar(baseFragment.getIconLeft());
    setTitleApp(baseFragment.getTitle());
    setIconRightToolbar(baseFragment.getIconRight());
    setTextRight(baseFragment.getTextRight());
    // A screen that turned the right text off (Change password) must not leave it off for the next one.
    setTextRightClickable(true);

    // Replaces the title's layout params with a fixed width centered in the toolbar.
    float widthTitle = getContext().getResources().getDimension(R.dimen.max_width_title);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) widthTitle, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    binding.tvTitle.setLayoutParams(params);
  }

  public interface ToolBarListener {
    void onLeftClick();

    void onRightClick();
  }
}
