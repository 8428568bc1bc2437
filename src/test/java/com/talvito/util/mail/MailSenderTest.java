/*
 * Sends through MailSender to a GreenMail SMTP server that is started for each test on a free port
 * and stopped afterwards, then reads what arrived. GreenMail stores one copy per recipient
 * mailbox, so a message to three addresses gives three received messages with the same headers.
 * The tests cover a CC list, extra To receivers and logging in with an account.
 */
package com.talvito.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Message.RecipientType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** MailSender against a local GreenMail SMTP server on a free port. */
public class MailSenderTest {

    private GreenMail greenMail;

    @Before
    public void startServer() {
        // dynamicPort picks a free port; mail() reads it back from the running server.
        greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    /**
     * No account is set here, so sends go out without logging in unless a test turns validation
     * on.
     */
    private MailBean mail() {
        MailBean bean = new MailBean();
        bean.setHost("localhost");
        bean.setPort(String.valueOf(greenMail.getSmtp().getPort()));
        bean.setFromAddress("app@localhost");
        bean.setToAddress("to@localhost");
        bean.setSubject("Report");
        bean.setContent("<p>hello</p>");
        return bean;
    }

    /** The one received message's recipients of a type; one copy arrives per mailbox. */
    private String recipients(int mailboxes, RecipientType type) throws Exception {
        MimeMessage[] got = greenMail.getReceivedMessages();
        assertEquals(mailboxes, got.length);
        return InternetAddress.toString(got[0].getRecipients(type));
    }

    @Test
    public void sendToMultiCCDeliversToTheToAddressAndEveryCc() throws Exception {
        MailBean bean = mail();
        bean.setCcs(new String[] {"cc1@localhost", "cc2@localhost"});

        assertTrue(MailSender.sendToMultiCC(bean));
        // Three copies arrive, one each for the To address and the two CCs.
        assertEquals("to@localhost", recipients(3, RecipientType.TO));
        assertEquals("cc1@localhost, cc2@localhost", recipients(3, RecipientType.CC));
    }

    @Test
    public void sendToMultiReceiverPutsTheToAddressFirstThenEveryReceiver() throws Exception {
        MailBean bean = mail();
        bean.setReceivers(new String[] {"r1@localhost", "r2@localhost"});

        assertTrue(MailSender.sendToMultiReceiver(bean));
        // The To header lists the bean's To address first, then each receiver in order.
        assertEquals("to@localhost, r1@localhost, r2@localhost", recipients(3, RecipientType.TO));
    }

    @Test
    public void validateLogsInWithTheBeansAccount() throws Exception {
        // This registers an account with login "app" and password "secret" for the server to
        // check.
        greenMail.setUser("app@localhost", "app", "secret");
        MailBean bean = mail();
        bean.setValidate(true);
        bean.setUserName("app");
        bean.setPassword("wrong");
        // A wrong password makes the send return false; the single copy counted below shows that
        // this attempt delivered nothing.
        assertFalse(MailSender.sendToMultiCC(bean));

        bean.setPassword("secret");
        assertTrue(MailSender.sendToMultiCC(bean));
        assertEquals("to@localhost", recipients(1, RecipientType.TO));
    }
}
