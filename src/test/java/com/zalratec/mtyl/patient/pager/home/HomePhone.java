package com.zalratec.mtyl.patient.pager.home;

import com.zalratec.mtyl.Phone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Starts the app with a stored patient account against a data folder of these jobs (served from the launch on). */
public class HomePhone {

    public static Phone start(String folder) throws Exception {
        return start(folder, "account-phone-patient.json");
    }

    /** The same, with the preferences an earlier use left on the phone (jobs/phoneData). */
    public static Phone start(String folder, String phoneData) throws Exception {
        return Phone.start(dated(new File("src/test/resources/jobs/" + folder)),
                new File("src/test/resources/jobs/" + phoneData));
    }

    /** A copy of the folder whose files name today's date where they say TODAY (visits that are due today), tomorrow's where TOMORROW. */
    public static File dated(File folder) throws Exception {
        Path copy = Files.createTempDirectory("home");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Path target = copy.resolve(folder.toPath().relativize(file).toString());
            Files.createDirectories(target.getParent());
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            Files.write(target, text.replace("TODAY", today).replace("TOMORROW", tomorrow).getBytes(StandardCharsets.UTF_8));
        }
        return copy.toFile();
    }
}
