package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's PersistentStateManager: states kept as &lt;id&gt;.json in the world's data folder. */
public class class_26 {
    private final Path dir;
    private final Map<class_10741<?>, class_18> states = new LinkedHashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    /** getOrCreate: the saved state when its file exists, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        T state = (T) states.get(type);
        if (state == null) {
            // States are read and written as pretty-printed JSON here, and dataFixType is never
            // used, while Minecraft's manager stores them as NBT in .dat files.
            Path file = dir.resolve(type.id() + ".json");
            try {
                state = Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file)))
                        : type.supplier().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            states.put(type, state);
        }
        return state;
    }

    /** Writes every dirty state through its type's codec. */
    public void save() {
        states.forEach((type, state) -> {
            if (state.isDirty()) {
                write(type, state);
                state.setDirty(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends class_18> void write(class_10741<T> type, class_18 state) {
        try {
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(type.id() + ".json"),
                    new GsonBuilder().setPrettyPrinting().create().toJson(type.codec().encode((T) state)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
