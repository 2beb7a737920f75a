/*
 * Lua function "copyText": puts the string in Lua argument 1 on the Android clipboard, doing the
 * write on the UI thread.
 */
package com.torvoto.channel;

import android.content.ClipboardManager;
import android.content.Context;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/*
 * 复制文本
 */
public class CopyText implements NamedJavaFunction {

	@Override
	public String getName() {
		return "copyText";
	}

	@Override
	public int invoke(LuaState luaState) {
		// The text is read from the Lua stack on the calling thread and captured as a final,
		// because the Runnable runs later on another thread.
		final String strText = luaState.toString(1);

		try {
			CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager cmb = (ClipboardManager) CoronaEnvironment.getCoronaActivity().getSystemService(
							Context.CLIPBOARD_SERVICE);
					cmb.setText(strText);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
