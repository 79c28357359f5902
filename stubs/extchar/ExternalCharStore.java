package extchar;

import java.util.HashMap;
import java.util.Map;

import card.ExternalChar;

/**
 * Stand-in for the card-reading library's store of a card's external characters, keyed as the
 * library's key builders make them. find gives null for a key with no character.
 */
public final class ExternalCharStore {
    private final Map<Object, ExternalChar> chars = new HashMap<>();

    public void put(Object key, ExternalChar externalChar) {
        chars.put(key, externalChar);
    }

    public ExternalChar find(Object key) {
        return chars.get(key);
    }
}
