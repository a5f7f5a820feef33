// Stand-in for Mine Mine no Mi's request to open the sender's crew screen.
package xyz.pixelatedw.mineminenomi.packets.client.ui;

public class COpenCrewScreenPacket {
}
