/*
 * Immutable code and message pair, handed to TemplateAdListener.onRenderFailed when a template ad
 * fails to render.
 */
package com.ixtavio.mobad.api.template;

public class TemplateError {
    private final int code;
    private final String msg;

    public TemplateError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
