/*
 * Holds one outgoing mail's server, account, addresses and text as plain fields, and turns the
 * server part into SMTP session properties for the sender.
 */
package com.talvito.util.mail;

import java.util.Properties;

/**
 * One mail to send: the SMTP server, the account, the addresses and the text.
 */
public class MailBean {
	/**
	 * Host and port have no getters; they leave this bean only through getProperties.
	 */
	private String host;
	private String port;
	/**
	 * Drives mail.smtp.auth; false unless set, so no login by default.
	 */
	private boolean validate;
	private String userName;
	private String password;
	private String fromAddress;
	private String toAddress;
	private String[] ccs;
	private String[] receivers;
	private String subject;
	private String content;

	/**
	 * The SMTP settings of the session: server, port and whether it logs in.
	 */
	public Properties getProperties() {
		// A fresh Properties on each call, so changes to it do not reach the bean.
		Properties p = new Properties();
		// Properties is a Hashtable, so put throws NullPointerException if host or port was never
		// set.
		p.put("mail.smtp.host", host);
		p.put("mail.smtp.port", port);
		// Stored as the string "true" or "false", not as a Boolean.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String[] getCcs() {
		return ccs;
	}

	public void setCcs(String[] ccs) {
		this.ccs = ccs;
	}

	public String[] getReceivers() {
		return receivers;
	}

	public void setReceivers(String[] receivers) {
		this.receivers = receivers;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
