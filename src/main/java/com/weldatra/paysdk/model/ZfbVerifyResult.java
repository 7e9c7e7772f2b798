/*
 * Holds the fields of a payment verification reply: key, code, message, signature, trade number
 * and pay URL. Key, code, message and trade number start as empty strings, while signature and pay
 * URL start null.
 */
package com.weldatra.paysdk.model;

public class ZfbVerifyResult {
	private String zfbMd5Key = "";
	private String code = "";
	private String msg = "";
	private String sign;
	private String tradeNo = "";
	private String payUrl;


	public String getMsg() {
		return msg;
	}



	public void setZfbMd5Key(String zfbMd5Key) {
		this.zfbMd5Key = zfbMd5Key;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	@Override
	public String toString() {
		// Prints only the key, code and message, leaving out the signature, trade number and pay
		// URL.
		return "ZFBVerificationResult [zfbMd5Key=" + zfbMd5Key + ", code="
				+ code + ", msg=" + msg + "]";
	}

}
