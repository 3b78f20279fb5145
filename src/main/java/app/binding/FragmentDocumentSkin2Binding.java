/*
 * Holds direct references to the views of the R.layout.fragment_document_skin2 layout, so callers
 * look each view up once instead of on every use. There are two ways in: inflate the layout,
 * optionally adding it to a parent, or pass an already inflated root to bind. Both end in bind,
 * which finds every required child in a fixed order and builds the holder. A missing child stops
 * binding with a NullPointerException that names the resource id, so any instance that is returned
 * has every field set. The fields are public final and are assigned only in the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.top.scanner.R;

/**
 * View binding for layout resource R.layout.fragment_document_skin2.
 */
public final class FragmentDocumentSkin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView actionDelete;

  @NonNull
  public final TextView actionMove;

  @NonNull
  public final TextView actionRename;

  @NonNull
  public final TextView actionShare;

  @NonNull
  public final TextView docTitle;

  @NonNull
  public final TextView folderBack;

  @NonNull
  public final TextView newFolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView selectAll;

  /**
   * Only bind reaches this constructor, and only after every lookup has returned a non-null view,
   * which is what makes the NonNull annotations on the fields hold.
   */
  private FragmentDocumentSkin2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull TextView actionDelete,
      @NonNull TextView actionMove, @NonNull TextView actionRename,
      @NonNull TextView actionShare, @NonNull TextView docTitle, @NonNull TextView folderBack,
      @NonNull TextView newFolder, @NonNull RecyclerView recyclerView, @NonNull EditText search,
      @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionDelete = actionDelete;
    this.actionMove = actionMove;
    this.actionRename = actionRename;
    this.actionShare = actionShare;
    this.docTitle = docTitle;
    this.folderBack = folderBack;
    this.newFolder = newFolder;
    this.recyclerView = recyclerView;
    this.search = search;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentSkin2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached; the caller must add the returned root to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentSkin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params,
    // and it returns the layout's own root rather than the parent, which is what bind needs.
    // Attachment is then done by hand. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_document_skin2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentSkin2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in field order and stop at the first gap. If action_move and search were both
    // absent, the message would name only action_move.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views under rootView. Its result type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException here rather
      // than leaving the variable null.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_delete;
      TextView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_move;
      TextView actionMove = ViewBindings.findChildViewById(rootView, id);
      if (actionMove == null) {
        break missingId;
      }

      id = R.id.action_rename;
      TextView actionRename = ViewBindings.findChildViewById(rootView, id);
      if (actionRename == null) {
        break missingId;
      }

      id = R.id.action_share;
      TextView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.doc_title;
      TextView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      id = R.id.folder_back;
      TextView folderBack = ViewBindings.findChildViewById(rootView, id);
      if (folderBack == null) {
        break missingId;
      }

      id = R.id.new_folder;
      TextView newFolder = ViewBindings.findChildViewById(rootView, id);
      if (newFolder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded. This is also where a rootView that is
      // not a LinearLayout fails its cast.
      return new FragmentDocumentSkin2Binding((LinearLayout) rootView, actionBar, actionDelete,
          actionMove, actionRename, actionShare, docTitle, folderBack, newFolder, recyclerView,
          search, selectAll);
    }
    // Turns the numeric id left by the failed check into its resource name, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
