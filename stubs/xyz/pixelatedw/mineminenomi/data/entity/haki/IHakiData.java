// Stand-in for Mine Mine no Mi's haki data of an entity: its maximum overuse and its current overuse.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

public interface IHakiData {
    int getMaxOveruse();

    int getHakiOveruse();

    void setMaxOveruse(int value);

    void setHakiOveruse(int value);
}
