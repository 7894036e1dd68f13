/*
 * Pairs two int positions, order and myOrder, in a Serializable holder; both read as 0 until set,
 * and toString prints them for logging.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

public class OnlineWorkNumModel  implements Serializable {
	private int order;
	private int myOrder;

	@Override
	public String toString() {
		return "OnlineWorkNumModel{" +
				"order=" + order +
				", myOrder=" + myOrder +
				'}';
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getMyOrder() {
		return myOrder;
	}

	public void setMyOrder(int myOrder) {
		this.myOrder = myOrder;
	}
}
