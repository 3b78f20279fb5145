/*
 * Plain data holder for one styled range: its colors, start and end positions, and integer and
 * boolean style attributes.
 */
package app.text.style;

import androidx.annotation.ColorInt;

class Span {
  @ColorInt int[] colors;
  int start;
  int end;
  boolean underline;
  int weight;
  int padding;
  int shadow;
  int align;
  boolean selected;
  int style;
  int lineHeight;
}
