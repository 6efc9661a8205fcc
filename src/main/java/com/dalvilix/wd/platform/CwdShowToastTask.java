/*
 * A Runnable that shows the stored text as a toast, using the application context of the current
 * Cocos2dx activity.
 */
package com.dalvilix.wd.platform;

import com.dalvilix.cloudconfig.oppo.ToastUtil;
import org.cocos2dx.lib.Cocos2dxHelper;

final class CwdShowToastTask implements Runnable {
	final String content;

	CwdShowToastTask(String content) {
		this.content = content;
	}

	@Override
	public void run() {
		ToastUtil.show(Cocos2dxHelper.getActivity().getApplicationContext(), content);
	}
}
