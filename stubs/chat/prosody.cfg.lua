-- Stand-in for the streamer platform's chat server (stubs/chat): the configuration of Debian's prosody, run
-- unprivileged from a data dir by start.sh, which fills in @DIR@, @PORT@, @API_URL@ and @PLATFORM_PASSWORD@.
-- Loopback only, c2s with TLS required, no s2s; accounts checked against the API stand-in (mod_auth_streamer).
data_path = "@DIR@/data"
plugin_paths = { "@DIR@" }
certificates = "@DIR@" -- streamer.example.crt / .key, made by start.sh
log = { info = "@DIR@/prosody.log" }
storage = "memory"

interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
c2s_direct_tls_ports = { }
c2s_require_encryption = true
modules_enabled = { "disco", "ping", "roster", "saslauth", "tls" }
modules_disabled = { "s2s", "offline" }

VirtualHost "streamer.example"
	authentication = "streamer"
	streamer_api_url = "@API_URL@"
	streamer_platform_user = "platform"
	streamer_platform_password = "@PLATFORM_PASSWORD@"

-- Rooms {streamId}@rooms.streamer.example open on the first join, unlocked.
Component "rooms.streamer.example" "muc"
	muc_room_locking = false
	restrict_room_creation = false
