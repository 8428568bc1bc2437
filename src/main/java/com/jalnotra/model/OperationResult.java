/*
 * Serializable result holder carrying a message, a result code and three paging counts (loaded,
 * page size, total), each stored as given with no cross-checks.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class OperationResult implements Serializable {
	private String message = null;
	/**
	 * Primitive ints start at 0, so unlike the boxed model classes, these getters cannot return
	 * null.
	 */
	private int loadedCount = 0;
	private int pageSize = 0;
	private int result = 0;
	private int totalCount = 0;

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setDescription(String description) {
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final int getLoadedCount() {
		return loadedCount;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setLoadedCount(int loadedCount) {
		this.loadedCount = loadedCount;
	}

	public final void setStatusCode(int statusCode) {
	}

	public final int getResult() {
		return result;
	}

	public final void setMsg(String msg) {
	}

	public final void setResult(int result) {
		this.result = result;
	}
}
