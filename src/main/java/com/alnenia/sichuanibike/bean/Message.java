/*
 * Generic serializable holder pairing an int state, a message and a signature with a payload of
 * type T.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

/**
 * 统一消息
 */
public class Message<T> implements Serializable
{

	//序列化id
	private static final long serialVersionUID = -7988428557313482345L;
	public	int			iState ;
	//提示消息
	public	String		strMsg ;
	/**
	 * Serialization fails at write time if the object stored here is not Serializable.
	 */
	public T strData;
	public String strSign;

	public T getStrData() {
		return strData;
	}

	public void setStrData(T strData) {
		this.strData = strData;
	}
}
