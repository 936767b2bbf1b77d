package com.zalratec.mtyl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.HospitalServer;

/**
 * The README's start command: runs the app as a phone would, against the hospital-server stand-in
 * serving the folder -Dmtyl.data names; -Dmtyl.phone names the app data left on the phone (optional),
 * -Dmtyl.actions a file of user actions (optional), one a line:
 *   click ID_OR_TEXT | type ID TEXT | back | wait | pick FILE | search ID TEXT | location LAT LNG [PLACE...]
 *   | im-cmd FROM ACTION [KEY VALUE]... | im-text FROM TEXT | im-disconnected CODE | push JSON | push-app JSON
 *   | link URI | allow | deny | file FILE | pull ID up|down
 * Then prints the screen and saves target/start-screen.png. Surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Phone.PhoneGeocoder.class, StartApp.NumericAddresses.class})
public class StartApp {

    /**
     * The phone's check for a literal IP address (Robolectric's looks the name up, so any known host,
     * e.g. the OSS client's endpoint localhost, counted as an IP).
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
    public static class NumericAddresses {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
            } catch (UnknownHostException e) {
                return null;
            }
        }
    }

    @Test
    public void start() throws Exception {
        Phone.serve(new File(System.getProperty("mtyl.data", "start/data")));
        String phoneData = System.getProperty("mtyl.phone", "");
        if (!phoneData.isEmpty()) {
            Phone.storePreferences(new File(phoneData));
        }
        Phone phone = new Phone().launch();
        phone.waitForNetwork();
        String actions = System.getProperty("mtyl.actions", "");
        if (!actions.isEmpty()) {
            for (String line : Files.readAllLines(new File(actions).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("[user] " + line);
                String[] words = line.split(" ", 3);
                switch (words[0]) {
                    case "click":
                        phone.click(line.substring(6).trim());
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "pick":
                        phone.pick(new File(line.substring(5).trim()));
                        break;
                    case "file":
                        phone.putFile(new File(line.substring(5).trim()));
                        break;
                    case "search":
                        phone.search(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "location":
                        String[] fix = line.split(" +");
                        phone.location(Double.parseDouble(fix[1]), Double.parseDouble(fix[2]),
                                java.util.Arrays.copyOfRange(fix, 3, fix.length));
                        break;
                    case "im-cmd":
                        String[] cmd = line.split(" +");
                        phone.receiveCmd(cmd[1], cmd[2], java.util.Arrays.copyOfRange(cmd, 3, cmd.length));
                        break;
                    case "im-text":
                        phone.receiveText(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "im-disconnected":
                        phone.imDisconnected(Integer.parseInt(words[1].trim()));
                        break;
                    case "push":
                        phone.push(line.substring(5).trim());
                        break;
                    case "push-app":
                        phone.pushApp(line.substring(9).trim());
                        break;
                    case "allow":
                    case "deny":
                        phone.answerPermissions(words[0].equals("allow"));
                        break;
                    case "link":
                        phone.link(line.substring(5).trim());
                        break;
                    case "pull":
                        phone.pull(words[1], line.endsWith(" up"));
                        break;
                    case "wait":
                        phone.waitForNetwork();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown action: " + line);
                }
            }
        }
        System.out.print(phone.screen());
        File png = new File("target/start-screen.png");
        if (phone.screenshot(png)) {
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        HospitalServer.stop();
    }
}
