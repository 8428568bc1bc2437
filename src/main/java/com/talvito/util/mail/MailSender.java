/*
 * Sends one mail per call through JavaMail, using the server settings, addresses, subject and
 * content held in a MailBean. Each method builds a fresh Session from the bean's properties,
 * adding a MailAuth only when the bean asks for validation. It then fills a MimeMessage and sends
 * it with Transport.send, which blocks until the server accepts or rejects it. The static methods
 * send an HTML body, one to a single recipient plus CC copies and one to several direct
 * recipients; the instance method sends plain text to the same list. Each returns true only if
 * sending finished without a MessagingException.
 */
package com.talvito.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {

	public static boolean sendToMultiCC(MailBean mailInfo)
	{
		Authenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		// With validation off the authenticator stays null, so the session is created without
		// credentials.
		if (mailInfo.isValidate())
		{
			authenticator = new MailAuth(mailInfo.getUserName(),mailInfo.getPassword());
		}
		
		Session sendMailSession = Session.getInstance(pro,authenticator);
		boolean ret = false;
		
		try
		{
			Message mailMessage = new MimeMessage(sendMailSession);
			// A malformed address throws AddressException, which is a MessagingException, so it
			// ends in a false return instead of escaping.
			Address from = new InternetAddress(mailInfo.getFromAddress());
			mailMessage.setFrom(from);
			Address toTo = new InternetAddress(mailInfo.getToAddress());
			mailMessage.setRecipient(Message.RecipientType.TO,toTo);
			String[] ccList = mailInfo.getCcs();
			// A null CC list sends the mail with no CC header; otherwise each entry becomes one CC
			// address.
			if(ccList!=null)
			{
				Address[] toCC = new Address[ccList.length];
				for (int i=0;i<ccList.length;i++)
				{
					toCC[i] = new InternetAddress(ccList[i]);
				}
				mailMessage.setRecipients(Message.RecipientType.CC,toCC);
			}
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			
			// The HTML body goes in a single-part multipart and is declared as GBK, so the content
			// is encoded with that charset.
			Multipart mainPart = new MimeMultipart();
			BodyPart html = new MimeBodyPart();
			html.setContent(mailInfo.getContent(), "text/html; charset=GBK");
			mainPart.addBodyPart(html);
			mailMessage.setContent(mainPart);
			Transport.send(mailMessage);
			
			ret = true;
		}
		catch(MessagingException ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}

	public static boolean sendToMultiReceiver(MailBean mailInfo)
	{
		Authenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		if (mailInfo.isValidate())
		{
			authenticator = new MailAuth(mailInfo.getUserName(),mailInfo.getPassword());
		}
		
		Session sendMailSession = Session.getInstance(pro,authenticator);
		boolean ret = false;
		
		try
		{
			Message mailMessage = new MimeMessage(sendMailSession);
			Address from = new InternetAddress(mailInfo.getFromAddress());
			mailMessage.setFrom(from);
			
			Address[] tos;
			String[] receiversList = mailInfo.getReceivers();
			if(receiversList!=null)
			{
				// Slot 0 holds the main to address and receiver i goes to slot i + 1, e.g. two
				// receivers give three TO addresses.
				tos = new Address[receiversList.length + 1];
				tos[0] = new InternetAddress(mailInfo.getToAddress());
				for(int i=0; i<receiversList.length; i++)
				{
					tos[i+1] = new InternetAddress(receiversList[i]);
				}
			}
			else
			{
				tos = new Address[] {new InternetAddress(mailInfo.getToAddress())};
			}
			mailMessage.setRecipients(Message.RecipientType.TO, tos);
			
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			
			Multipart mainPart = new MimeMultipart();
			BodyPart html = new MimeBodyPart();
			html.setContent(mailInfo.getContent(), "text/html; charset=GBK");
			mainPart.addBodyPart(html);
			mailMessage.setContent(mainPart);
			Transport.send(mailMessage);
			
			ret = true;
		}
		catch(MessagingException ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}
	
	public boolean sendTextMail(MailBean mailInfo){
		boolean ret = false;

		Authenticator authenticator = null;
		Properties pro = mailInfo.getProperties();
		if(mailInfo.isValidate()){
			authenticator = new MailAuth(
					mailInfo.getUserName(),
					mailInfo.getPassword());
		}
		
		Session sendMailSession = Session.getInstance(pro, authenticator);
		
		try{
			Message mailMessage = new MimeMessage(sendMailSession);
			Address from = new InternetAddress(mailInfo.getFromAddress());
			mailMessage.setFrom(from);
			
			Address[] tos;
			String[] receiversList = mailInfo.getReceivers();
			if(receiversList!=null)
			{
				tos = new Address[receiversList.length + 1];
				tos[0] = new InternetAddress(mailInfo.getToAddress());
				for(int i=0; i<receiversList.length; i++)
				{
					tos[i+1] = new InternetAddress(receiversList[i]);
				}
			}
			else
			{
				tos = new Address[] {new InternetAddress(mailInfo.getToAddress())};
			}
			mailMessage.setRecipients(Message.RecipientType.TO, tos);
			
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			
			// Plain text body with the default charset, not wrapped in a multipart.
			mailMessage.setText(mailInfo.getContent());
			Transport.send(mailMessage);
			
			ret = true;
		}catch(MessagingException ex){}
		
		return ret;
	}
}
