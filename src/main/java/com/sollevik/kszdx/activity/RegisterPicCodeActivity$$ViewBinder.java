/*
 * Connects RegisterPicCodeActivity to its layout. bind looks up four views by id, casts them into
 * the activity's package-visible fields, and routes clicks on three of them through
 * DebouncingOnClickListener to the activity's single onClick, which drops repeat clicks that come
 * too close together. unbind clears the same four fields.
 */
package com.sollevik.kszdx.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.sollevik.kszdx.weidgt.XButton;

public class RegisterPicCodeActivity$$ViewBinder<T extends RegisterPicCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so binding never leaves a required field null.
    view = finder.findRequiredView(source, R.id.registerpiccode_telphone_edit_id, "field 'registerpiccodeTelphoneEditId'");
    target.registerpiccodeTelphoneEditId = finder.castView(view, R.id.registerpiccode_telphone_edit_id, "field 'registerpiccodeTelphoneEditId'");
    view = finder.findRequiredView(source, R.id.getCodepic_Btn_id, "field 'getCodepicBtnId' and method 'onClick'");
    target.getCodepicBtnId = finder.castView(view, R.id.getCodepic_Btn_id, "field 'getCodepicBtnId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pic_code_iv, "field 'picCodeIv' and method 'onClick'");
    target.picCodeIv = finder.castView(view, R.id.pic_code_iv, "field 'picCodeIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_mv, "field 'titleMv' and method 'onClick'");
    target.titleMv = finder.castView(view, R.id.title_mv, "field 'titleMv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * This clears only the view fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.registerpiccodeTelphoneEditId = null;
    target.getCodepicBtnId = null;
    target.picCodeIv = null;
    target.titleMv = null;
  }
}
