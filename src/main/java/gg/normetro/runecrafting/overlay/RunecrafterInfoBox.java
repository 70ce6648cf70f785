/*
 * Draws a bottom-left overlay panel with a title and four label/value rows: elapsed time, the
 * framework's current task, runes crafted with an hourly rate, and profit with an hourly rate. The
 * labels and two format patterns come from a static array filled once, at class load, by three
 * decoding helpers. A helper that fails prints its stack trace and leaves null in that slot. Each
 * frame, render reads the plugin's counters and start time, and it returns null when painting is
 * disabled.
 */
package gg.normetro.runecrafting.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import zeah.runecrafting.tasks.ZeahDialogHandler;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class RunecrafterInfoBox extends OverlayPanel {
    /**
     * Slot 0 is the title, slots 1 to 4 are row labels, and slots 5 and 6 are String.format
     * patterns for the profit and its hourly rate.
     */
    private static String[] texts;

    private final SquireZeahRunecrafter plugin;
    private final TaskManager taskManager;
    private final ZeahDialogHandler tracker;

    // Overlay texts are stored encoded and decoded once when the class loads
    static {
        loadTexts();
    }

    @Inject
    public RunecrafterInfoBox(SquireZeahRunecrafter plugin, ZeahDialogHandler tracker) {
        this.plugin = plugin;
        // The task manager is fetched from the plugin once, here; render then asks it for the
        // current task on every frame.
        this.taskManager = plugin.getManager();
        this.tracker = tracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private static void loadTexts() {
        texts = new String[7];
        texts[0] = desDecrypt("", "");
        texts[1] = desDecrypt("", "");
        texts[2] = xorDecrypt("", "");
        texts[3] = desDecrypt("", "");
        texts[4] = digestKeyDecrypt("", "");
        texts[5] = xorDecrypt("", "");
        texts[6] = desDecrypt("", "");
    }

    private static String xorDecrypt(String encoded, String key) {
        // The input is Base64-decoded and read back as UTF-8 text, so the XOR works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats cyclically: with a 3-char key, the fourth char is XORed with key
            // char 0 again.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so the digest of the key string is cut to its first 8
            // bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String digestKeyDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null tells the overlay manager to draw nothing this frame.
        if (plugin.isPaintDisabled()) return null;

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(texts[0]).build());
        // The 20 covers the 10-pixel left and right borders set above, leaving 193 pixels for
        // content.
        panelComponent.setPreferredSize(new Dimension(193 + 20, 0));

        // Elapsed time is measured from the plugin's start instant on every frame, so the clock
        // keeps moving while the overlay is shown.
        final Duration timeRan = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder().left(texts[1]).right(Time.format(timeRan)).build());

        panelComponent.getChildren().add(LineComponent.builder().left(texts[2]).right(taskManager.getCurrentTask()).build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[3])
                .right(plugin.getRunesCrafted() + "" + getHourlyRate(plugin.getRunesCrafted()) + "")
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[4])
                .right(String.format(texts[5], plugin.getProfit()) + "" + String.format(texts[6], getHourlyRate(plugin.getProfit())) + "")
                .build());
        return super.render(graphics);
    }

    /**
     * Scales the total up to one hour: total × 3,600,000 ms ÷ elapsed ms, computed in double and
     * cut to int. For example, 150 runes after 30 minutes (1,800,000 ms) gives 300. A zero
     * duration returns 0 instead of dividing.
     */
    public long getHourlyRate(int total) {
        Duration timeRan = Duration.between(plugin.getStarted(), Instant.now());
        return timeRan.isZero()
                ? 0
                : (int) ((double) total * Duration.ofHours(1).toMillis() / timeRan.toMillis());
    }
}
