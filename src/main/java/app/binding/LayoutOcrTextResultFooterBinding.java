/*
 * Binds the layout_ocr_text_result_footer layout to 26 typed child views: ConstraintLayout
 * containers for actions such as convert, copy, export, save, share, split, toggle and translate,
 * and TextViews, several with names ending in Txt. inflate builds the tree without attaching it
 * and passes it to bind. bind looks up each child id in the same order the fields are declared and
 * stops at the first one it cannot find. It then throws a NullPointerException naming that id, so
 * a partly filled binding is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * Each action pairs a ConstraintLayout with its TextView label. Separate TextViews exist for
 * Excel, PDF and Word, plus the exportExpand container. The retranslate, save-image, save-text and
 * convertText views serve PicTranslateResultActivity. All 27 views are required, and bind fails
 * if any one of them is absent.
 */
public final class LayoutOcrTextResultFooterBinding implements ViewBinding {
  /**
   * Only cast, never looked up by id, since it is the view handed to bind itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field types must match the view classes in the layout. findChildViewById is generic, so a
   * mismatch surfaces as a ClassCastException at the assignment in bind rather than as a null
   * result.
   */
  @NonNull
  public final ConstraintLayout actionConvert;

  @NonNull
  public final TextView actionConvertTxt;

  @NonNull
  public final ConstraintLayout actionCopy;

  @NonNull
  public final TextView actionCopyTxt;

  /**
   * actionExcel, actionPdf and actionWord are plain TextViews with no ConstraintLayout container
   * of their own, unlike most actions here.
   */
  @NonNull
  public final TextView actionExcel;

  @NonNull
  public final ConstraintLayout actionExport;

  @NonNull
  public final TextView actionExportPdfTxt;

  @NonNull
  public final TextView actionExportTxt;

  @NonNull
  public final TextView actionExportWordTxt;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final ConstraintLayout actionRetranslate;

  @NonNull
  public final ConstraintLayout actionSave;

  /**
   * actionSaveImage and actionSaveText have no Txt field; among the save views only actionSave is
   * paired with one, actionSaveTxt.
   */
  @NonNull
  public final ConstraintLayout actionSaveImage;

  @NonNull
  public final ConstraintLayout actionSaveText;

  @NonNull
  public final TextView actionSaveTxt;

  @NonNull
  public final ConstraintLayout actionShare;

  @NonNull
  public final TextView actionShareTxt;

  @NonNull
  public final ConstraintLayout actionSplit;

  @NonNull
  public final TextView actionSplitTxt;

  @NonNull
  public final ConstraintLayout actionToggle;

  @NonNull
  public final TextView actionToggleTxt;

  @NonNull
  public final ConstraintLayout actionTranslate;

  @NonNull
  public final TextView actionTranslateTxt;

  @NonNull
  public final TextView actionWord;

  @NonNull
  public final TextView convertText;

  /**
   * A ConstraintLayout like the action containers, but it has no Txt field and is looked up last
   * in bind.
   */
  @NonNull
  public final ConstraintLayout exportExpand;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   * Parameters follow the field order, so adding a view means changing the field, this signature,
   * the assignment, the lookup and the call in bind together.
   */
  private LayoutOcrTextResultFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionConvert, @NonNull TextView actionConvertTxt,
      @NonNull ConstraintLayout actionCopy, @NonNull TextView actionCopyTxt,
      @NonNull TextView actionExcel, @NonNull ConstraintLayout actionExport,
      @NonNull TextView actionExportPdfTxt, @NonNull TextView actionExportTxt,
      @NonNull TextView actionExportWordTxt, @NonNull TextView actionPdf,
      @NonNull ConstraintLayout actionRetranslate, @NonNull ConstraintLayout actionSave,
      @NonNull ConstraintLayout actionSaveImage, @NonNull ConstraintLayout actionSaveText,
      @NonNull TextView actionSaveTxt,
      @NonNull ConstraintLayout actionShare, @NonNull TextView actionShareTxt,
      @NonNull ConstraintLayout actionSplit, @NonNull TextView actionSplitTxt,
      @NonNull ConstraintLayout actionToggle, @NonNull TextView actionToggleTxt,
      @NonNull ConstraintLayout actionTranslate, @NonNull TextView actionTranslateTxt,
      @NonNull TextView actionWord, @NonNull TextView convertText,
      @NonNull ConstraintLayout exportExpand) {
    this.rootView = rootView;
    this.actionConvert = actionConvert;
    this.actionConvertTxt = actionConvertTxt;
    this.actionCopy = actionCopy;
    this.actionCopyTxt = actionCopyTxt;
    this.actionExcel = actionExcel;
    this.actionExport = actionExport;
    this.actionExportPdfTxt = actionExportPdfTxt;
    this.actionExportTxt = actionExportTxt;
    this.actionExportWordTxt = actionExportWordTxt;
    this.actionPdf = actionPdf;
    this.actionRetranslate = actionRetranslate;
    this.actionSave = actionSave;
    this.actionSaveImage = actionSaveImage;
    this.actionSaveText = actionSaveText;
    this.actionSaveTxt = actionSaveTxt;
    this.actionShare = actionShare;
    this.actionShareTxt = actionShareTxt;
    this.actionSplit = actionSplit;
    this.actionSplitTxt = actionSplitTxt;
    this.actionToggle = actionToggle;
    this.actionToggleTxt = actionToggleTxt;
    this.actionTranslate = actionTranslate;
    this.actionTranslateTxt = actionTranslateTxt;
    this.actionWord = actionWord;
    this.convertText = convertText;
    this.exportExpand = exportExpand;
  }

  /**
   * Returns the ConstraintLayout given to bind, which is the same object inflate created when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The returned root has no layout
   * params from a container until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so parent only shapes layout params.
   * Attaching happens through addView, and only when asked, which needs a non-null parent.
   */
  @NonNull
  public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids below rootView, as long as rootView itself is a
   * ConstraintLayout. Each lookup runs only if every earlier one succeeded.
   */
  @NonNull
  public static LayoutOcrTextResultFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. For example, with both action_copy and
      // action_share absent, the break happens at action_copy, the third check, and the later
      // lookups never run.
      id = R.id.action_convert;
      ConstraintLayout actionConvert = ViewBindings.findChildViewById(rootView, id);
      if (actionConvert == null) {
        break missingId;
      }

      id = R.id.action_convert_txt;
      TextView actionConvertTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionConvertTxt == null) {
        break missingId;
      }

      id = R.id.action_copy;
      ConstraintLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_copy_txt;
      TextView actionCopyTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionCopyTxt == null) {
        break missingId;
      }

      id = R.id.action_excel;
      TextView actionExcel = ViewBindings.findChildViewById(rootView, id);
      if (actionExcel == null) {
        break missingId;
      }

      id = R.id.action_export;
      ConstraintLayout actionExport = ViewBindings.findChildViewById(rootView, id);
      if (actionExport == null) {
        break missingId;
      }

      id = R.id.action_export_pdf_txt;
      TextView actionExportPdfTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionExportPdfTxt == null) {
        break missingId;
      }

      id = R.id.action_export_txt;
      TextView actionExportTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionExportTxt == null) {
        break missingId;
      }

      id = R.id.action_export_word_txt;
      TextView actionExportWordTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionExportWordTxt == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_retranslate;
      ConstraintLayout actionRetranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionRetranslate == null) {
        break missingId;
      }

      id = R.id.action_save;
      ConstraintLayout actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_save_image;
      ConstraintLayout actionSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveImage == null) {
        break missingId;
      }

      id = R.id.action_save_text;
      ConstraintLayout actionSaveText = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveText == null) {
        break missingId;
      }

      id = R.id.action_save_txt;
      TextView actionSaveTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveTxt == null) {
        break missingId;
      }

      id = R.id.action_share;
      ConstraintLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_share_txt;
      TextView actionShareTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionShareTxt == null) {
        break missingId;
      }

      id = R.id.action_split;
      ConstraintLayout actionSplit = ViewBindings.findChildViewById(rootView, id);
      if (actionSplit == null) {
        break missingId;
      }

      id = R.id.action_split_txt;
      TextView actionSplitTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionSplitTxt == null) {
        break missingId;
      }

      id = R.id.action_toggle;
      ConstraintLayout actionToggle = ViewBindings.findChildViewById(rootView, id);
      if (actionToggle == null) {
        break missingId;
      }

      id = R.id.action_toggle_txt;
      TextView actionToggleTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionToggleTxt == null) {
        break missingId;
      }

      id = R.id.action_translate;
      ConstraintLayout actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.action_translate_txt;
      TextView actionTranslateTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslateTxt == null) {
        break missingId;
      }

      id = R.id.action_word;
      TextView actionWord = ViewBindings.findChildViewById(rootView, id);
      if (actionWord == null) {
        break missingId;
      }

      id = R.id.convert_text;
      TextView convertText = ViewBindings.findChildViewById(rootView, id);
      if (convertText == null) {
        break missingId;
      }

      id = R.id.export_expand;
      ConstraintLayout exportExpand = ViewBindings.findChildViewById(rootView, id);
      if (exportExpand == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Many parameters share a type, so
      // swapping two TextViews or two ConstraintLayouts still compiles but wires the wrong views
      // to the fields.
      return new LayoutOcrTextResultFooterBinding((ConstraintLayout) rootView, actionConvert,
          actionConvertTxt, actionCopy, actionCopyTxt, actionExcel, actionExport, actionExportPdfTxt,
          actionExportTxt, actionExportWordTxt, actionPdf, actionRetranslate, actionSave,
          actionSaveImage, actionSaveText, actionSaveTxt, actionShare, actionShareTxt, actionSplit,
          actionSplitTxt, actionToggle, actionToggleTxt, actionTranslate, actionTranslateTxt,
          actionWord, convertText, exportExpand);
    }
    // getResourceName turns the numeric id left by the break into a package:type/name string. For
    // example, a missing export_expand view gives a message ending in id/export_expand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
