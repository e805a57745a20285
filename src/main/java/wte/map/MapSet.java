/*
 * Keeps a set of map cells as a list of rectangles, each given by its lower-left and upper-right
 * corners. Cells added through addCoor merge into neighbouring blocks while the result stays a
 * rectangle. addBlock stores a block as given, without merging. Callers read the blocks back by
 * index.
 */
package wte.map;

import regent3000.core.RList;

import wte.common.Coordinates;

public class MapSet
{
	private final RList mapBlocks = new RList();

	/* ---------- ---------- ---------- ---------- */

	public void addBlock(MapBlock block)
	{
		mapBlocks.add(block);
	}

	/* ---------- ---------- ---------- ---------- */

	public void addCoor(Coordinates coor)
	{
		MapBlock newBlock = new MapBlock(coor,coor);

		// Repeatedly merge with any adjacent block of the same width or height until none is left
		while (true)
		{
			boolean connected = false;

			for (int i=0;i<mapBlocks.size();i++)
			{
				MapBlock block = (MapBlock)mapBlocks.get(i);

				// Stored block ends one column left of the new one and spans the same rows, e.g.
				// stored (0,0)-(0,0) plus new (1,0) becomes (0,0)-(1,0).
				if (block.getRightUp().x+1==newBlock.getLeftDown().x &&
						block.getLeftDown().y==newBlock.getLeftDown().y &&
						block.getRightUp().y==newBlock.getRightUp().y)
				{
					connected = true;

					newBlock.setLeftDown(block.getLeftDown());

					// Breaking right after the removal restarts the scan from index 0, so no
					// shifted entry is skipped and the grown block can merge again.
					mapBlocks.removeAt(i);

					break;
				}
				else if (block.getLeftDown().x==newBlock.getLeftDown().x &&
						block.getRightUp().y+1==newBlock.getLeftDown().y &&
						block.getRightUp().x==newBlock.getRightUp().x)
				{
					connected = true;

					newBlock.setLeftDown(block.getLeftDown());

					mapBlocks.removeAt(i);

					break;
				}
				else if (block.getLeftDown().x-1==newBlock.getRightUp().x &&
						block.getLeftDown().y==newBlock.getLeftDown().y &&
						block.getRightUp().y==newBlock.getRightUp().y)
				{
					connected = true;

					newBlock.setRightUp(block.getRightUp());

					mapBlocks.removeAt(i);

					break;
				}
				else if (block.getLeftDown().x==newBlock.getLeftDown().x &&
						block.getLeftDown().y-1==newBlock.getRightUp().y &&
						block.getRightUp().x==newBlock.getRightUp().x)
				{
					connected = true;

					newBlock.setRightUp(block.getRightUp());

					mapBlocks.removeAt(i);

					break;
				}
			}

			if (!connected) break;
		}

		// A coordinate already inside a stored block matches no case and is kept as a separate
		// one-cell block.
		mapBlocks.add(newBlock);
	}

	/* ---------- ---------- ---------- ---------- */

	public boolean isEmpty()
	{
		return(mapBlocks.isEmpty());
	}

	/* ---------- ---------- ---------- ---------- */

	public int size()
	{
		return(mapBlocks.size());
	}

	/* ---------- ---------- ---------- ---------- */

	public MapBlock getElement(int index)
	{
		return((MapBlock)mapBlocks.get(index));
	}
}
