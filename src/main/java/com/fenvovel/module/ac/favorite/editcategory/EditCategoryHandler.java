/*
 * Runs the actions that the edit-category state table triggers, on the model's stored values.
 * Actions 4017001, 4017004 and 4017005 decide or validate and report back by posting model events.
 * Actions 4017002, 4017003 and 4017006 rename, remove or add a destination through MiscDao's
 * address DAO and save straight away. A failed check stores a looked-up message under
 * errorMessageKey and posts 2001002.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.mvc.ActionScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class EditCategoryHandler extends ActionScreen
    implements EditCategoryKeys
{

    public EditCategoryHandler()
    {
    }

    @Override
    protected void handleAction(int i)
    {
        // Action codes with no case do nothing.
        switch (i)
        {
        default:
            break;

        case 4017001: 
            // A stored category object means an existing category is being edited (2017001);
            // without one, the add branch is taken (2017005).
            if (getObject(messageId34) != null)
            {
                postModelEvent(2017001);
            } else
            {
                postModelEvent(2017005);
            }
            break;

        case 4017002: 
            AddressExtra renamedCategory = (AddressExtra)getObject(messageId34);
            // The name is the untrimmed text that action 4017004 stored back under
            // itemNameFieldId.
            String newName = getString(itemNameFieldId);
            MiscDao.getInstance().getAddressDao().renameDestination(renamedCategory, newName);
            MiscDao.getInstance().getAddressDao().save();
            break;

        case 4017003: 
            AddressExtra deletedCategory = (AddressExtra)getObject(messageId34);
            // save follows every change, so each rename, removal or addition is saved on its own.
            MiscDao.getInstance().getAddressDao().removeDestination(deletedCategory, true);
            MiscDao.getInstance().getAddressDao().save();
            break;

        case 4017004: 
            String enteredName = getString(itemNameFieldId);
            String currentName = ((AddressExtra)getObject(messageId34)).getTag();
            Vector vector = MiscDao.getInstance().getAddressDao().getDestinations();
            // This test comes before the duplicate scan: keeping the current name, even with other
            // case or spaces, passes and is not caught as a duplicate. For tag "Home" and input "
            // home ", the trimmed "home" matches, and " home " is stored as typed.
            if (currentName.equalsIgnoreCase(enteredName.trim()))
            {
                put(itemNameFieldId, enteredName);
                postModelEvent(2017002);
            } else
            if ("".equals(enteredName.trim()))
            {
                put(errorMessageKey, ResourceManager.getInstance().getStrings().lookupString(70018, "editcategory"));
                postModelEvent(2001002);
            } else
            {
                // The loop compares the trimmed input with every destination tag, ignoring case,
                // and stops at the first match. An empty list gives no match.
                boolean flag = false;
                int k = 0;
                do
                {
                    if (k >= vector.size())
                    {
                        break;
                    }
                    if (((AddressExtra)vector.elementAt(k)).getTag().equalsIgnoreCase(enteredName.trim()))
                    {
                        flag = true;
                        break;
                    }
                    k++;
                } while (true);
                if (flag)
                {
                    put(errorMessageKey, ResourceManager.getInstance().getStrings().lookupString(70008, "editcategory"));
                    postModelEvent(2001002);
                } else
                {
                    put(itemNameFieldId, enteredName);
                    postModelEvent(2017002);
                }
            }
            break;

        case 4017005: 
            String categoryName = getString(categoryNameFieldId);
            if ("".equalsIgnoreCase(categoryName.trim()))
            {
                put(errorMessageKey, ResourceManager.getInstance().getStrings().lookupString(70018, "editcategory"));
                postModelEvent(2001002);
            } else
            {
                // Unlike the rename check, hasDestination gets the untrimmed name here, and the
                // case-insensitive scan is not used.
                boolean exists = MiscDao.getInstance().getAddressDao().hasDestination(categoryName);
                if (exists)
                {
                    put(errorMessageKey, ResourceManager.getInstance().getStrings().lookupString(70008, "editcategory"));
                    postModelEvent(2001002);
                } else
                {
                    postModelEvent(2017003);
                }
            }
            break;

        case 4017006: 
            AddressExtra newCategory = new AddressExtra();
            // The new entry's tag comes from categoryNameFieldId, the same field that action
            // 4017005 validated, and its qualifier is fixed at 2.
            newCategory.setStartOffset(System.currentTimeMillis());
            newCategory.setTag(getString(categoryNameFieldId));
            newCategory.setQualifier((byte)2);
            MiscDao.getInstance().getAddressDao().addDestination(newCategory);
            MiscDao.getInstance().getAddressDao().save();
            break;
        }
    }
}
