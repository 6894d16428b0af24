/*
 * Response of xh/add; data is typed Void, so callers use only the code.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddXhSucessBean extends BaseBean<Void> {
}
