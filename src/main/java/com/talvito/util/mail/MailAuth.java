/*
 * Supplies one fixed user name and password to a JavaMail session whenever the mail server asks
 * for authentication; the no-argument constructor leaves both null.
 */
package com.talvito.util.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class MailAuth extends Authenticator{
	String userName = null;
	String password = null;
	
	public MailAuth(){
		
	}
	
	public MailAuth(String username, String password)
	{
		this.userName = username;
		this.password = password;
	}
	
	protected PasswordAuthentication getPasswordAuthentication(){
		return new PasswordAuthentication(userName, password);
	}
}
