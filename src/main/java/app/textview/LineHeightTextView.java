/*
 * Provides a text view that reads a line height from each text appearance applied to it and sets
 * it, but only when a boolean theme attribute allows. The static helper tries the candidate
 * attribute indices in the order given and stops at the first one that yields a non-negative pixel
 * size. A value that refers to a theme attribute is resolved through the context's theme.
 */
package app.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import j.e0;

public final class LineHeightTextView extends e0 {
   public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // first dimension found among the given indices, theme attributes resolved; -1 if none
   public static int resolveDimensionPixelSize(Context context, TypedArray attributes, int... indices) {
      int size = -1;

      // The loop ends as soon as size is zero or more; e.g. for indices {1, 2} where index 1 is
      // unset, index 1 gives -1 and index 2 is tried next.
      for(int index = 0; index < indices.length && size < 0; ++index) {
         int attribute = indices[index];
         TypedValue value = new TypedValue();
         // The value points to a theme attribute, so it is resolved through the theme instead of
         // being read directly.
         if (attributes.getValue(attribute, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            size = themed.getDimensionPixelSize(0, -1);
            themed.recycle();
         } else {
            size = attributes.getDimensionPixelSize(attribute, -1);
         }
      }

      return size;
   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // resolveBoolean returns the given default of true when the attribute is absent from the
      // theme, so the line height is applied unless the theme turns it off.
      if (MaterialAttributes.resolveBoolean(context, 2130904138, true)) {
         TypedArray appearance = context.getTheme().obtainStyledAttributes(resId, D0.a_2.q);
         int lineHeight = resolveDimensionPixelSize(this.getContext(), appearance, new int[]{1, 2});
         appearance.recycle();
         // A result of -1 means neither index held a dimension, so the current line height stays
         // as it is.
         if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
         }
      }

   }
}
