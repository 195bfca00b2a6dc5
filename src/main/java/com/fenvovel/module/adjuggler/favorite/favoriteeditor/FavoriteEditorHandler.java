/*
 * Model behind the favorite editor: handleAction runs a numbered action, reads its inputs from
 * this screen's key-value store (KEY_ADDRESS, nameKey, selectedItemsKey, mark), reads or writes
 * favorites through MiscDao's address DAO, and then posts a result event back to the controller.
 * The boolean under mark splits validation and saving in two: one branch adds a new favorite built
 * from the address, the other updates the existing one under the new name. An accepted name posts
 * 2018002, which FavoriteEditorScreen's table turns into save action 4018003. A rejected name
 * posts 2001002 with a message under messageId32.
 */
package com.fenvovel.module.adjuggler.favorite.favoriteeditor;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import java.util.Vector;

class FavoriteEditorHandler extends ServerResponseScreen implements FavoriteEditorConstants
{
	public FavoriteEditorHandler() {
	}

	@Override
	protected void handleAction(int id) {
		switch (id)
        {
            // The filtered list is stored under itemsKey before the event is posted. In
            // FavoriteEditorScreen's table, 2018003 leads to state -2147466641 and 2018001 leads
            // to 17002.
            case 4018001:
                put(itemsKey, filterItems(MiscDao.getInstance().getAddressDao().getDestinations()));
            	if(getBoolean(mark))
				{
					postModelEvent(2018003);
				}
				else
				{
					postModelEvent(2018001);
				}
            	break;
            case 4018003:
            	saveFavorite();
            	break;
            case 4018004:
            	// Deletes only the first favorite whose label equals the current address's label
            	// exactly. This match is case-sensitive, unlike the name checks in
            	// validateFavoriteName. The DAO is saved even when nothing matched.
            	Address address=(Address) getObject(KEY_ADDRESS);
        		Vector savedAddresses = MiscDao.getInstance().getAddressDao().getMyFavorites();
        		for(int i=0; i<savedAddresses.size(); i++)
        		{
        			Address temp = (Address) savedAddresses.elementAt(i);
        			if(temp.getLabel().equals(address.getLabel()))
        			{
            			MiscDao.getInstance().getAddressDao().removeFavorite(temp);
            			break;
        			}
        		}
            	MiscDao.getInstance().getAddressDao().save();
            	break;
            case 4018002:
            	validateFavoriteName();
            	break;
            // Stores the messageId56 string as the selection, refreshes the same filtered list as
            // action 4018001 and posts 2018004.
            case 4018005:
            	put(selectionKey, getString(messageId56));
                put(itemsKey, filterItems(MiscDao.getInstance().getAddressDao().getDestinations()));
                postModelEvent(2018004);
            	break;
        }
	}

	@Override
	protected void handleResponse(ServerProxyRequest req, String responseStr) {
	}
	
	/**
	 * Writes the editor's result; the DAO save at the end runs on both the add path and the edit
	 * path.
	 */
	private void saveFavorite()
	{
		Vector existingCategories = MiscDao.getInstance().getAddressDao().getDestinations();
		Address addr = ((Address)getObject(KEY_ADDRESS));
		String name = getString(nameKey);
		if (getBoolean(mark))
        {
            // store a copy of the address as a new favorite
            byte[] data = SerializerFactory.getInstance().getAddressSerializer().serializeAddress(addr);
            Address object = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(data);
            // Kind is 0 for an address that has a POI and 1 otherwise. Level 3, the entered name,
            // the current time and accuracy -1 are set before the entry is added.
            if(object.getPoi()!=null)
            	object.setKind(0);
            else
            	object.setKind(1);
            object.setLevel((byte)3);
            object.setLabel(name);
            object.setLoadedTimeStamp(System.currentTimeMillis());
            object.setAccuracy(-1);
            MiscDao.getInstance().getAddressDao().addAddress(object, false);
            
            // The extra's tag is appended after addAddress, and only when both the candidates
            // vector and KEY_ADDRESS_EXTRA are non-null.
            AddressExtra item=(AddressExtra)getObject(KEY_ADDRESS_EXTRA);
            if(object.getCandidates()!= null && item!=null)
            {
            	object.getCandidates().addElement(item.getTag());
            }
        }
        else
        {
        	//set candidates and accuracy
        	this.syncAddressItems(addr, getVector(selectedItemsKey), existingCategories);
            MiscDao.getInstance().getAddressDao().updateAddress(addr, name);
        }
        	MiscDao.getInstance().getAddressDao().save();
	}
	
	/**
	 * Makes the address's labels follow the selection. Each selected item that is not yet a label
	 * gets its tag appended and sets accuracy to 3; each unselected item has its label removed.
	 * Vector.contains, and so equals, decides selection. Example: existing [A, B], selected [A],
	 * address labelled B gives A added, accuracy 3, and B removed. With null candidates neither
	 * branch changes anything.
	 */
	private void syncAddressItems(Address addr, Vector selectedItems, Vector existingItems)
	    {
	        for (int i = 0; i < existingItems.size(); i++)
	        {
	            AddressExtra cateItem = (AddressExtra) existingItems.elementAt(i);
	            String tag = cateItem.getTag();

	            if (selectedItems.contains(cateItem))
	            {
	                if (!MiscDao.getInstance().getAddressDao().hasLabel(addr, tag))
	                {
	                    if (addr.getCandidates() != null)
	                    {
	                        addr.getCandidates().addElement(tag);
	                        addr.setAccuracy(3);
	                    }
	                }
	            }
	            else
	            {
	            	if(addr.getCandidates() != null)
	            		MiscDao.getInstance().getAddressDao().removeLabel(addr, tag);
	            }

	        }

	    }
	/**
	 * Accepts with 2018002, or posts 2001002 with string 75007 when the name repeats and 75010
	 * when it is empty. Only the exact empty string counts as blank: a name of spaces passes that
	 * test and is trimmed only for the duplicate comparison.
	 */
	private void validateFavoriteName()
	{
		String newName= getString(nameKey);
		Address addr = ((Address)getObject(KEY_ADDRESS));
        //Checking whether the name is blank or already used by another saved address.
		if (getBoolean(mark))
        {
			if ((!"".equals(newName)))
			{
				boolean isRepeated = false;
				Vector addrList = MiscDao.getInstance().getAddressDao().getMyFavorites();
				for(int i = 0 ; i<addrList.size(); i++)
				{
					Address eachAddr = (Address)addrList.elementAt(i);
					// Add mode rejects a name matching any saved label after trimming and ignoring
					// case, e.g. " Home" against "home".
					if(newName.trim().equalsIgnoreCase(eachAddr.getLabel()))
						{
							//there is an existing address name
							isRepeated = true;
							break;
						}
				}
				if (isRepeated)
				{
					put(messageId32, ResourceManager.getInstance().getStrings().getString(75007, "editfavorite"));
					postModelEvent(2001002);
				}
				else{
	        		put(nameKey, newName);
	        		postModelEvent(2018002);
					}
            }
			else	
			{
				put(messageId32, ResourceManager.getInstance().getStrings().getString(75010, "editfavorite"));
				postModelEvent(2001002);
			}
        }

        else
        {
        	
        			if (!"".equals(newName))
        			{
        				// In edit mode, keeping the current label, or changing only its case, is
        				// accepted without scanning the list.
        				if(!newName.trim().equalsIgnoreCase(addr.getLabel()))
        				{
	        				boolean isRepeated = false;
	        				Vector addrList = MiscDao.getInstance().getAddressDao().getMyFavorites();
	        				for(int i = 0 ; i<addrList.size(); i++)
	        				{
	        					Address eachAddr = (Address)addrList.elementAt(i);
	        					// Skips the edited address by reference, so it never collides with
	        					// its own label.
	        					if(addr != eachAddr)
	        					{
		        					if(newName.trim().equalsIgnoreCase(eachAddr.getLabel()))
		        					{
		        						//there is an existing address name
		        						isRepeated = true;
		        						break;
		        					}
	        					}
	        				}
	        				if (isRepeated)
	        				{
	        					put(messageId32, ResourceManager.getInstance().getStrings().getString(75007, "editfavorite"));
	        					postModelEvent(2001002);
	        				}
	        				else
	        				{
	        					postModelEvent(2018002);
	        				}
	                     }
        				else
        				{
        					postModelEvent(2018002);
        				}
        		}
        			else
        			{
        				put(messageId32, ResourceManager.getInstance().getStrings().getString(75010, "editfavorite"));
        				postModelEvent(2001002);
        			}

        }
        	

	}

	/**
	 * Keeps, in order, the items whose accuracy is none of 2, 4 and 7; every element must be an
	 * AddressExtra. An empty input gives an empty result.
	 */
	protected Vector filterItems(Vector addresses)
    {
        Vector result = new Vector();
        for (int i = 0; i < addresses.size(); i++)
        {
        	AddressExtra baseAddress = (AddressExtra) addresses.elementAt(i);
            if ((baseAddress.getAccuracy() != 2) && (baseAddress.getAccuracy() != 7) && (baseAddress.getAccuracy() != 4))
                result.addElement(baseAddress);
        }
        return result;
    }

}
