// Stand-in for the game's resource pack profile, not the real game: a pack's id, name, description
// and contents, read from a folder or a .zip file as the game lists one.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3288 {
    private final String id;
    private final class_2561 name;
    private final class_2561 description;
    private final class_3262 pack;

    public class_3288(String id, class_2561 name, class_2561 description, class_3262 pack) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.pack = pack;
    }

    /**
     * A pack folder or .zip file with a pack.mcmeta: its id is "file/" and the file name, its name
     * the file name, its description the mcmeta's pack.description.
     */
    public static class_3288 open(Path file) throws IOException {
        Path root = Files.isDirectory(file) ? file : FileSystems.newFileSystem(file).getPath("/");
        // Text-component descriptions (objects, arrays) throw here. The game accepts them.
        JsonElement description = JsonParser.parseString(Files.readString(root.resolve("pack.mcmeta")))
                .getAsJsonObject().getAsJsonObject("pack").get("description");
        String fileName = file.getFileName().toString();
        return new class_3288("file/" + fileName, class_2561.method_43470(fileName),
                class_2561.method_43470(description == null ? "" : description.getAsString()),
                segments -> {
                    Path path = root.resolve(String.join("/", segments));
                    return Files.isRegularFile(path) ? () -> Files.newInputStream(path) : null;
                });
    }

    public String method_14463() {
        return id;
    }

    public class_2561 method_14457() {
        return name;
    }

    public class_2561 method_14459() {
        return description;
    }

    public class_3262 method_14458() {
        return pack;
    }
}
