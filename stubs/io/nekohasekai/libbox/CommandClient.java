// Stand-in for sing-box's gomobile library io.nekohasekai.libbox (not served): a command client of
// the running engine. The real one talks over a local socket to the engine's command server; this
// one reaches the engine of the same JVM and receives its group pushes.
package io.nekohasekai.libbox;

public final class CommandClient {
    private final CommandClientHandler handler;
    private final CommandClientOptions options;
    private BoxService service;

    CommandClient(CommandClientHandler handler, CommandClientOptions options) {
        this.handler = handler;
        this.options = options;
    }

    /** Fails like a refused socket when no engine runs. */
    public void connect() throws Exception {
        BoxService running = BoxService.running();
        if (running == null) throw new Exception("command server not running");
        service = running;
        handler.connected();
        if (options.command == Libbox.CommandGroup) running.subscribe(this);
    }

    public void disconnect() throws Exception {
        BoxService s = service;
        service = null;
        if (s != null && s.unsubscribe(this)) handler.disconnected("closed");
    }

    void push(OutboundGroupIterator groups) {
        handler.writeGroups(groups);
    }

    void closedByServer() {
        service = null;
        handler.disconnected("service closed");
    }
}
