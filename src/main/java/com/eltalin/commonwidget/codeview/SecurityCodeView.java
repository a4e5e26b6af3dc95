/*
 * Four-character verification-code input built from an EditText with a hidden cursor and four
 * TextView slots. Each keystroke or paste lands in the EditText; the TextWatcher moves it into
 * codeBuffer, clears the EditText and redraws the slots, so the EditText stays empty between
 * edits. Backspace is caught by a key listener and handled by deleteLastChar, since the empty
 * EditText has nothing to delete. The slot after the last filled one gets the blue background, and
 * InputCompleteListener hears when four characters are present and when one is removed.
 */
package com.eltalin.commonwidget.codeview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.commonwidget.R;

/**
 * 验证码自定义view
 */

public class SecurityCodeView extends RelativeLayout {

  /**
   * 要拼凑的字符串
   */
  public StringBuffer codeBuffer = new StringBuffer();

  /**
   * 输入的位数
   */
  public int inputLength = 4;
  /**
   * 验证码字符串内容
   */
  public String editContent = "";
  /**
   * 显示验证码的4个View
   */
  public TextView codeViews[] = new TextView[4];
  public EditText editText;
  public InputCompleteListener inputCompleteListener;
  /**
   * 是否隐藏验证码。
   */
  public boolean hideContent;

  public SecurityCodeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View.inflate(context, R.layout.view_security_code, this);
    editText = (EditText) findViewById(R.id.et);
    codeViews[0] = (TextView) findViewById(R.id.item_code_iv1);
    codeViews[1] = (TextView) findViewById(R.id.item_code_iv2);
    codeViews[2] = (TextView) findViewById(R.id.item_code_iv3);
    codeViews[3] = (TextView) findViewById(R.id.item_code_iv4);
    editText.setCursorVisible(false);
    // Slot 0 starts blue as the first place to fill.
    codeViews[0].setBackgroundResource(R.drawable.bg_user_verify_code_blue);
    initListeners();
  }

  public String getEditContent() {
    return editContent;
  }

  public EditText getEditText() {
    return editText;
  }

  public void clear() {
    // Empties the buffer, turns every slot grey and then marks slot 0 blue; inputLength is not
    // changed and no listener is called.
    codeBuffer.delete(0, codeBuffer.length());
    editContent = codeBuffer.toString();
    for (int i = 0; i < codeViews.length; i++) {
      codeViews[i].setText("");
      codeViews[i].setBackgroundResource(R.drawable.bg_user_verify_code_grey);
    }
    codeViews[0].setBackgroundResource(R.drawable.bg_user_verify_code_blue);
  }

  /**
   * 删除掉最后一位
   */
  public boolean deleteLastChar() {
    try {
      // When inputLength is 0 it is only set back to 4, nothing is deleted and true is returned.
      if (this.inputLength == 0) {
        this.inputLength = 4;
        return true;
      }
      if (codeBuffer.length() > 0) {
        // Example: with buffer "123" and inputLength 3, index 2 is deleted, leaving "12"; slot 2
        // is then cleared and turned blue and slot 3 turned grey.
        codeBuffer.delete(inputLength - 1, inputLength);
        inputLength--;
        editContent = codeBuffer.toString();
        codeViews[codeBuffer.length()].setText("");
        codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.bg_user_verify_code_blue);
        if (codeBuffer.length() + 1 < codeViews.length) {
          codeViews[codeBuffer.length() + 1].setBackgroundResource(R.drawable.bg_user_verify_code_grey);
        }
        if (inputCompleteListener != null) {
          inputCompleteListener.onCodeChanged(true);
        }
      }
    } catch (Exception e) {
      // Exceptions are printed and reported by returning true; a normal call returns false.
      e.printStackTrace();
      return true;
    }
    return false;
  }

  public final void initListeners() {
    editText.addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        String content = editText.getText().toString().trim();
        // Over-long text is cut to four characters and written back, which runs this watcher again
        // with the shorter text. Example: pasting "123456" re-enters with "1234".
        if (content.length() > 4) {
          editText.setText(content.substring(0, 4));
          return;
        }
        // The setText("") calls below re-enter this watcher with empty text, which this check
        // skips.
        if (!"".equals(s.toString())) {
          // A full buffer discards new input.
          if (codeBuffer.length() > 3) {
            editText.setText("");
            return;
          }
          // The text is appended up to the free slots, so pasting "12" adds two characters at once.
          codeBuffer.append(s, 0, Math.min(s.length(), 4 - codeBuffer.length()));
          editText.setText("");
          // inputLength follows the buffer length, so deleteLastChar removes from the end.
          inputLength = codeBuffer.length();
          editContent = codeBuffer.toString();
          // Fires when the fourth character arrives.
          if (codeBuffer.length() == 4 && inputCompleteListener != null) {
            inputCompleteListener.onInputComplete();
          }
          for (int j = 0; j < codeViews.length; j++) {
            codeViews[j].setBackgroundResource(R.drawable.bg_user_verify_code_grey);
          }
          for (int i = 0; i < codeBuffer.length(); i++) {
            try {
              if (hideContent) {
                codeViews[i].setText("\u2B24");
              } else {
                codeViews[i].setText(String.valueOf(editContent.charAt(i)));
              }
            } catch (Exception e) {
            }
          }
          // With all four filled, no slot is marked blue.
          if (codeBuffer.length() < codeViews.length) {
            codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.bg_user_verify_code_blue);
          }
        }
      }
    });
    editText.setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handled on ACTION_DOWN only, so one press deletes one character, and consumed so the
        // EditText does not also handle it.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
          deleteLastChar();
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // The layout itself offers no input connection; keyboard text goes to the inner EditText.
    return null;
  }

  /**
   * 粘贴
   */
  public void setCopyInfo(String copyString) {
    // Null or empty strings are ignored.
    if (copyString != null && !"".equals(copyString)) {
      // setText runs the TextWatcher first; editContent then mirrors the buffer it filled.
      editText.setText(copyString);
      editContent = codeBuffer.toString();
      // Redraws the slot texts as the watcher already did, without touching the backgrounds.
      for (int i = 0; i < codeBuffer.length(); i++) {
        try {
          if (hideContent) {
            codeViews[i].setText("\u2B24");
          } else {
            codeViews[i].setText(String.valueOf(editContent.charAt(i)));
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * 设置监听
   */
  public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
    this.inputCompleteListener = inputCompleteListener;
  }

  /**
   * 是否隐藏输入的内容
   */
  public void setIsHideContent(boolean isHideContent) {
    this.hideContent = isHideContent;
  }

  public interface InputCompleteListener {
    void onInputComplete();

    void onCodeChanged(boolean change);
  }
}
