package net.fabricmc.api;

/** Stand-in for Fabric Loader's DedicatedServerModInitializer: the "server" entrypoint. */
public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
