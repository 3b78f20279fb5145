/*
 * Binds a ConstraintLayout root holding six ConstraintLayout groups (ar, card, count, excel, pdf,
 * word). Each group has an ImageView, and four of them also have a TextView title. inflate always
 * builds the tree detached, may add it to a parent, and passes it to bind. bind resolves all
 * sixteen children in a fixed order and returns a binding only when every one is found. Callers
 * then read the public final fields, which are never reassigned and are non-null after a
 * successful bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * View binding for layout resource R.layout.item_home_ocr_5.
 */
public final class OcrHomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ocrAr;

  @NonNull
  public final ImageView ocrArImg;

  @NonNull
  public final TextView ocrArTitle;

  @NonNull
  public final ConstraintLayout ocrCard;

  @NonNull
  public final ImageView ocrCardImg;

  @NonNull
  public final TextView ocrCardTitle;

  @NonNull
  public final ConstraintLayout ocrCount;

  @NonNull
  public final ImageView ocrCountImg;

  @NonNull
  public final TextView ocrCountTitle;

  /**
   * The ar, card, count and word groups each bind a title TextView, but the excel group binds
   * none, and neither does the pdf group.
   */
  @NonNull
  public final ConstraintLayout ocrExcel;

  @NonNull
  public final ImageView ocrExcelImg;

  @NonNull
  public final ConstraintLayout ocrPdf;

  @NonNull
  public final ImageView ocrPdfImg;

  @NonNull
  public final ConstraintLayout ocrWord;

  @NonNull
  public final ImageView ocrWordImg;

  @NonNull
  public final TextView ocrWordTitle;

  /**
   * Private so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private OcrHomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ocrAr,
      @NonNull ImageView ocrArImg, @NonNull TextView ocrArTitle,
      @NonNull ConstraintLayout ocrCard, @NonNull ImageView ocrCardImg,
      @NonNull TextView ocrCardTitle, @NonNull ConstraintLayout ocrCount,
      @NonNull ImageView ocrCountImg, @NonNull TextView ocrCountTitle,
      @NonNull ConstraintLayout ocrExcel, @NonNull ImageView ocrExcelImg,
      @NonNull ConstraintLayout ocrPdf, @NonNull ImageView ocrPdfImg,
      @NonNull ConstraintLayout ocrWord, @NonNull ImageView ocrWordImg,
      @NonNull TextView ocrWordTitle) {
    this.rootView = rootView;
    this.ocrAr = ocrAr;
    this.ocrArImg = ocrArImg;
    this.ocrArTitle = ocrArTitle;
    this.ocrCard = ocrCard;
    this.ocrCardImg = ocrCardImg;
    this.ocrCardTitle = ocrCardTitle;
    this.ocrCount = ocrCount;
    this.ocrCountImg = ocrCountImg;
    this.ocrCountTitle = ocrCountTitle;
    this.ocrExcel = ocrExcel;
    this.ocrExcelImg = ocrExcelImg;
    this.ocrPdf = ocrPdf;
    this.ocrPdfImg = ocrPdfImg;
    this.ocrWord = ocrWord;
    this.ocrWordImg = ocrWordImg;
    this.ocrWordTitle = ocrWordTitle;
  }

  /**
   * Returns the same view that was passed to bind, not a parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no single-argument overload, so callers always choose a parent and an attach
   * mode.
   */
  @NonNull
  public static OcrHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root itself; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_home_ocr_5, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrHomeItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by resource name.
    int id;
    // Each step stores the id before searching, so a break leaves id holding the view that was not
    // found. For example, if ocr_card_title is absent, the six earlier lookups pass and id equals
    // R.id.ocr_card_title at the break. The message then ends with that resource name.
    missingId: {
      id = R.id.ocr_ar;
      ConstraintLayout ocrAr = ViewBindings.findChildViewById(rootView, id);
      if (ocrAr == null) {
        break missingId;
      }

      id = R.id.ocr_ar_img;
      ImageView ocrArImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrArImg == null) {
        break missingId;
      }

      id = R.id.ocr_ar_title;
      TextView ocrArTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrArTitle == null) {
        break missingId;
      }

      id = R.id.ocr_card;
      ConstraintLayout ocrCard = ViewBindings.findChildViewById(rootView, id);
      if (ocrCard == null) {
        break missingId;
      }

      id = R.id.ocr_card_img;
      ImageView ocrCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardImg == null) {
        break missingId;
      }

      id = R.id.ocr_card_title;
      TextView ocrCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardTitle == null) {
        break missingId;
      }

      id = R.id.ocr_count;
      ConstraintLayout ocrCount = ViewBindings.findChildViewById(rootView, id);
      if (ocrCount == null) {
        break missingId;
      }

      id = R.id.ocr_count_img;
      ImageView ocrCountImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountImg == null) {
        break missingId;
      }

      id = R.id.ocr_count_title;
      TextView ocrCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountTitle == null) {
        break missingId;
      }

      id = R.id.ocr_excel;
      ConstraintLayout ocrExcel = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcel == null) {
        break missingId;
      }

      id = R.id.ocr_excel_img;
      ImageView ocrExcelImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcelImg == null) {
        break missingId;
      }

      id = R.id.ocr_pdf;
      ConstraintLayout ocrPdf = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdf == null) {
        break missingId;
      }

      id = R.id.ocr_pdf_img;
      ImageView ocrPdfImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdfImg == null) {
        break missingId;
      }

      id = R.id.ocr_word;
      ConstraintLayout ocrWord = ViewBindings.findChildViewById(rootView, id);
      if (ocrWord == null) {
        break missingId;
      }

      id = R.id.ocr_word_img;
      ImageView ocrWordImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrWordImg == null) {
        break missingId;
      }

      id = R.id.ocr_word_title;
      TextView ocrWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrWordTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new OcrHomeItemBinding((ConstraintLayout) rootView, ocrAr, ocrArImg, ocrArTitle,
          ocrCard, ocrCardImg, ocrCardTitle, ocrCount, ocrCountImg, ocrCountTitle, ocrExcel,
          ocrExcelImg, ocrPdf, ocrPdfImg, ocrWord, ocrWordImg, ocrWordTitle);
    }
    // getResourceName gives the fully qualified package:type/entry name, so the thrown message
    // identifies the missing id exactly; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
