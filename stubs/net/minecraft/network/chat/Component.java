package net.minecraft.network.chat;

/**
 * Stand-in for Minecraft's chat Component: plain text, formatting codes kept as they are.
 */
public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
