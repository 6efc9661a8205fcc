/*
 * Runnable that calls a JavaScript function by name with one string argument through the cocos2dx
 * bridge.
 */
package com.dalvilix.wd.platform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 调用JavaScript方法的runnable
 */
final class EvalJsTask implements Runnable {
	final String functionName;
	final String argument;

	EvalJsTask(String functionName, String argument) {
		this.functionName = functionName;
		this.argument = argument;
	}

	@Override
	public void run() {
		// 转义参数，使其作为单引号字符串字面量传入
		String escaped = String.valueOf(argument)
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
		// Backslashes are doubled first so the escapes added later stay single; a null argument
		// becomes the text null, which gives fn('null').
		Cocos2dxJavascriptJavaBridge.evalString(functionName + "('" + escaped + "')");
	}
}
