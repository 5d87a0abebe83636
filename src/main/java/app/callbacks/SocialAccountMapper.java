/*
 * Static, non-instantiable mapper that wraps one social account's value as the phone of a new
 * Contact, for both config slots alike.
 */
package app.callbacks;

import app.model.Contact;

import io.swagger.client.model.SocialAccountDto;

/**
 * Turns the shop's social/messaging accounts from the initial config into the Contacts a
 * ContentItem keeps.
 */
public final class SocialAccountMapper {
    private SocialAccountMapper() {
    }

    /**
     * The account as a Contact whose phone is the account's address (the number or name it is
     * reached at). slot is the account's place in the config (1 primary, 2 secondary); both map the
     * same way.
     */
    public static Contact map(SocialAccountDto account, int slot) {
        // A null account throws NullPointerException at getValue, so callers must pass only
        // accounts that exist in the config; only the phone is set on the new Contact.
        Contact contact = new Contact();
        contact.setPhone(account.getValue());
        return contact;
    }
}
